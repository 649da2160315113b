package com.br.rj.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.ad.listener.IAdRequestListener;
import com.br.rj.ad.tt.entity.AdEcpmBean;
import com.br.rj.ad.tt.util.TTBidRewardUtils;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.lg;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.loading.dialog.IOSLoadingDialog;

/**
 * All reports read, modify and rewrite the single "AD_ECPM_BEAN" record in SPUtils, so they share
 * whichever session setActivity last started.
 */
public class RewardHttpUtil {

    public static Activity mActivity;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have one.
     */
    private static Handler mCloseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doCloseDialog();
        }
    };
    private static long mTimeOut = 15 * 1000;
    private static IAdRequestListener mListener;

    /**
     * If the activity is null or finishing, the queued timeout is kept and doCloseDialog still
     * runs.
     */
    public static void removeDelay() {
        if (mActivity != null && !mActivity.isFinishing() && mCloseHandler != null) {
            RewardUtilControl.showAdLog("removeDelay");
            mCloseHandler.removeMessages(0);
        }
    }

    public static void doSetInfo(Activity activity, AdEcpmBean adEcpmBean, MediationAdEcpmInfo info, int type) {
        mActivity = activity;
        if (adEcpmBean != null) {
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
        }
        doSetInfo(info, type);
    }

    public static void doSetInfo(Activity activity, MediationAdEcpmInfo info, int type) {
        mActivity = activity;
        doSetInfo(info, type);
    }

    /**
     * Type 1 stores the load eCPM, 2 the play eCPM, and 3 the callback eCPM plus the final eCPM.
     * Only type 3 sends a report. Empty values never overwrite stored ones, and info must not be
     * null.
     */
    public static void doSetInfo(MediationAdEcpmInfo info, int type) {
        TTBidRewardUtils.showAdLog(" mPlatform1 = " + mPlatform);
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        if (1 == type) {
            if (!TextUtils.isEmpty(info.getEcpm())) {
                bean.setAdEcpmLoad(info.getEcpm());
            }
        } else if (2 == type) {
            if (!TextUtils.isEmpty(info.getEcpm())) {
                bean.setAdEcpmPlay(info.getEcpm());
            }
        } else if (3 == type) {
            if (!TextUtils.isEmpty(info.getEcpm())) {
                bean.setAdEcpmCallback(info.getEcpm());
            }
            if (!TextUtils.isEmpty(info.getEcpm())) {
                bean.setAdEcpm(info.getEcpm());
            }
        }
        if (!TextUtils.isEmpty(info.getSlotId())) {
            bean.setAdSlotId(info.getSlotId());
        }
        if (!TextUtils.isEmpty(info.getRequestId())) {
            bean.setRequestId(info.getRequestId());
        }
        if (!TextUtils.isEmpty(info.getSdkName())) {
            // "pangle" gives "7", "ks" gives "8", "gdt" gives "9", and any other non-empty name
            // gives "2". An empty name keeps the previous platform.
            mPlatform = "pangle".equals(info.getSdkName()) ? "7" : "ks".equals(info.getSdkName()) ? "8" : "gdt".equals(info.getSdkName()) ? "9" : "2";
        }
        bean.setPlatform(mPlatform);
        SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(bean));
        if (3 == type) {
            doHttp(bean);
        }
    }

    public static void doHttp(AdEcpmBean adEcpmBean) {
        lg.d("onRewardHttp 1= " + JSON.toJSONString(adEcpmBean));
        // Nothing is sent unless the remembered activity is alive, and the server result is
        // ignored.
        if (mActivity != null && !mActivity.isFinishing()) {
            VideoHttp.getInstance().doSetEcpm(mActivity, adEcpmBean, new IHttpListener() {
                @Override
                public void onSuccess(String success) {
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    public static void doHttp(Activity activity, AdEcpmBean adEcpmBean) {
        lg.d("onRewardHttp 1= " + JSON.toJSONString(adEcpmBean));
        if (activity != null && !activity.isFinishing()) {
            VideoHttp.getInstance().doSetEcpm(activity, adEcpmBean, new IHttpListener() {
                @Override
                public void onSuccess(String success) {
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    private static String mPlatform;

    /**
     * Compares against the platform saved by setActivity. adPlatform must not be null.
     */
    public static boolean isValid(String adPlatform) {
        String currentPlatform = SPUtils.get(BaseApps.getInstance(), "AD_PLATFORM");
        RewardUtilControl.showAdLog("isValid = " + adPlatform.equals(currentPlatform) + " currentPlatform = " + currentPlatform + " adPlatform = " + adPlatform);
        return adPlatform.equals(currentPlatform);
    }

    private static String mCodeId;

    /**
     * Starts a new session by replacing the stored bean with a fresh one and setting isValid to
     * true.
     */
    public static void setActivity(Activity activity, String codeId, String platform, IAdRequestListener listener) {
        RewardHttpUtil.mActivity = activity;
        RewardHttpUtil.mListener = listener;
        mCodeId = codeId;
        mPlatform = platform;
        SPUtils.put(BaseApps.getInstance(), "AD_PLATFORM", platform);
        isValid = true;
        setECPMBean(codeId, platform);
    }


    public static void setECPMBean(String codeId, String platform) {
        AdEcpmBean bean = new AdEcpmBean();
        bean.setPlatform(platform);
        bean.setAdType("1");
        bean.setCodeId(codeId);
        // For codeId "abc" at 1000 ms this gives "abc1000".
        bean.setUuid(codeId + System.currentTimeMillis());
        SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(bean));
    }

    /**
     * codeId and platform are used only when nothing is stored yet. Otherwise the stored bean
     * wins.
     */
    public static AdEcpmBean getECPMBean(String codeId, String platform) {
        String adEcpmBean = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if (!TextUtils.isEmpty(adEcpmBean)) {
            return JSONObject.parseObject(adEcpmBean, AdEcpmBean.class);
        } else {
            AdEcpmBean bean = new AdEcpmBean();
            bean.setPlatform(platform);
            bean.setAdType("1");
            bean.setCodeId(codeId);
            bean.setUuid(codeId + System.currentTimeMillis());
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(bean));
            return bean;
        }
    }

    public static void doLoadFail() {
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        // A value of 1 marks a load failure, while doLoadTimeOutFail uses 2.
        bean.setAdFail(1);
        doHttp(bean);
    }

    public static void doLoadFail(AdEcpmBean ecpmBean) {
        ecpmBean.setAdFail(1);
        doHttp(ecpmBean);
    }


    /**
     * 请求超时
     */
    public static void doLoadTimeOutFail() {
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        bean.setAdFail(2);
        doHttp(bean);
    }

    public static void doVideoDuration(int duration) {
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        bean.setVideoDuration(duration);
        doHttp(bean);
    }

    public static void doClick() {
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        bean.setAdClick(1);
        doHttp(bean);
    }

    public static void doECPM(String ecpm) {
        TTBidRewardUtils.showAdLog(" mPlatform1 = " + mPlatform);
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        bean.setAdEcpm(ecpm);
        doHttp(bean);
    }

    private static boolean isValid = false;

    /**
     * Updates an already stored bean only and never creates one.
     */
    public static void setmPlatform(String mPlatform) {
        RewardHttpUtil.mPlatform = mPlatform;
        String adEcpmBean = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if (!TextUtils.isEmpty(adEcpmBean)) {
            AdEcpmBean ecpmBean = JSONObject.parseObject(adEcpmBean, AdEcpmBean.class);
            ecpmBean.setPlatform(mPlatform);
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(ecpmBean));
        }
        TTBidRewardUtils.showAdLog(" mPlatform = " + mPlatform);
    }

    public static void setmPlatform(Activity activity, AdEcpmBean adEcpmBean, String mPlatform) {
        RewardHttpUtil.mPlatform = mPlatform;
        RewardHttpUtil.mActivity = activity;
        adEcpmBean.setPlatform(mPlatform);
        SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
        TTBidRewardUtils.showAdLog(" setmPlatform = " + mPlatform);
    }


    public static void doSkip() {
        AdEcpmBean bean = getECPMBean(mCodeId, mPlatform);
        bean.setAdSkip(1);
        doHttp(bean);
    }

    private static IOSLoadingDialog progressDialog = null;
    private static boolean isDialogShow = false;

    public static void doCloseDialog() {
        // A timeout arriving after dismissProgressDialog does nothing. The order is: report the
        // timeout, show a toast, invalidate, dismiss, then call onError("").
        if (isDialogShow) {
            lg.d("onRewardHttp 请求超时，请重试 ");
            doLoadTimeOutFail();
            if (mActivity != null) {
                ToastUtils.show(mActivity, "请求超时，请重试");
            }
            isValid = false;
            dismissProgressDialog();
            if (mListener != null) {
                mListener.onError("");
            }
        }
    }

    public static boolean isValid() {
        return isValid;
    }

    /**
     * Replaces any open dialog and restarts the 15 s timeout. Exceptions are caught and printed.
     */
    public static void showProgressDialog(String msg) {
        try {
            if (mActivity != null && !mActivity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (mActivity != null && !mActivity.isFinishing() && progressDialog == null) {
                isDialogShow = true;
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(msg);
                // Removing first keeps at most one pending timeout.
                mCloseHandler.removeMessages(0);
                mCloseHandler.sendEmptyMessageDelayed(0, mTimeOut);
            }
            if (mActivity != null && mActivity.getFragmentManager() != null) {
                progressDialog.show(mActivity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        try {
            // Cleared first, so a queued timeout is ignored even if dismiss throws.
            isDialogShow = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
