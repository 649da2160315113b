/*
 * Runs a rewarded-video flow for one ad position. A debounced entry point reads a per-position
 * switch and cool-down from JSON stored under "AD_DOMAIN" in SPUtils. It may then ask the server
 * through VideoHttp whether to show a video, and plays one either through TTBidRewardUtils or
 * through a fallback chain that tries networks one at a time from a digit string. Results reach
 * the caller as IAdSuccessListener.onSuccess(boolean) or onError. The fallback chain, click
 * timestamp and loading dialog all live in static fields, so a new doAdOrder call overwrites the
 * state of any chain still running.
 */
package com.br.rj.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.ad.bd.util.BDRewardUtils;
import com.br.rj.ad.gdt.utils.GDTRewardUtils;
import com.br.rj.ad.ks.util.KSRewardUtils;
import com.br.rj.ad.listener.IAdRequestListener;
import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.ad.listener.IHttpSkipListener;
import com.br.rj.ad.preload.TTAppointCodeUtil;
import com.br.rj.ad.tt.entity.AdStatusResp;
import com.br.rj.ad.tt.entity.PreBean;
import com.br.rj.ad.tt.listener.IAdUploadListener;
import com.br.rj.ad.tt.listener.IPreLoadListener;
import com.br.rj.ad.tt.util.TTBidPreRewardUtils;
import com.br.rj.ad.tt.util.TTBidRewardUtils;
import com.br.rj.ad.tt.util.TTRewardUtils;
import com.br.rj.ad.util.cons.AdConstants;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.Tools;
import com.loading.dialog.IOSLoadingDialog;

import java.util.List;

public class RewardUtilControl {

    private static String TAG = "RewardUtilControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Entry point for a reward button. It saves mPosition under "AD_POS" before the activity
     * check, and modifyCoolAdDomain reads that key back. onSuccess(true) means the reward is given
     * without a video, onError("") means no reward, and onLookVideo hands over to doLookAfter to
     * play one.
     */
    public static void doRewardBox(final String mPosition, final Activity activity, final IAdSuccessListener listener) {
        showAdLog("doRewardBox");
        // isFastClick returns true for an accepted click, so the body runs only when at least 1000
        // ms have passed since the last accepted call; rejected calls do nothing at all.
        if (isFastClick()) {
            showAdLog("doRewardBox1");
            SPUtils.put(BaseApps.getInstance(), "AD_POS", mPosition);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            doHasFinishCoolTime(mPosition, activity, new IAdUploadListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess(true);
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onError("");
                    }
                }

                @Override
                public void onLookVideo(boolean isGiveData) {
                    doLookAfter(activity, listener, isGiveData);
                }
            });
        }
    }

    /**
     * Picks one of three outcomes for a position: wait out a cool-down, decide locally without an
     * ad, or ask the server. With no stored config or no matching entry, the defaults (open, give
     * data, no cool-down) lead to the server request.
     */
    public static void doHasFinishCoolTime(final String position, final Activity activity, final IAdUploadListener listener) {
        // 0 means go on and 2 means still cooling down; no other value is ever assigned.
        int isContinueAd = 0;
        String adx_domain = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        long adSpace = 0;
        int isOpen = 1;
        int isGiveData = 1;
        if (!TextUtils.isEmpty(adx_domain)) {
            DomainResp.AdPosBean bean = JSONObject.parseObject(adx_domain, DomainResp.AdPosBean.class);
            int index = -1;
            // The first entry whose ad_pos, turned into a string, equals position wins. position
            // is dereferenced here, so it must not be null once entries exist.
            if (bean != null && bean.getAd_pos_conf() != null && bean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < bean.getAd_pos_conf().size(); i++) {
                    if (position.equals(String.valueOf(bean.getAd_pos_conf().get(i).getAd_pos()))) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                isOpen = bean.getAd_pos_conf().get(index).getIs_open();
                isGiveData = bean.getAd_pos_conf().get(index).getIs_give_data();
                // ad_last_time is treated as an epoch time in milliseconds, because it is
                // subtracted from currentTimeMillis; modifyCoolAdDomain is what writes it.
                long space = System.currentTimeMillis() - bean.getAd_pos_conf().get(index).getAd_last_time();
                showAdLog("isContinueAd System.currentTimeMillis()= " + System.currentTimeMillis());
                showAdLog("isContinueAd  bean.getAd_last_time()= " + bean.getAd_pos_conf().get(index).getAd_last_time() + " space = " + space);
                // Milliseconds are turned into whole seconds by Tools.divideRoundSUP. For example,
                // with cool_time 30, if 12,400 ms have passed and this yields 13, adSpace becomes
                // 17 and the toast asks the user to wait 17 s.
                int spaceSeconds = Tools.divideRoundSUP(String.valueOf(space), 1000).intValue();
                if (spaceSeconds < bean.getAd_pos_conf().get(index).getCool_time()) {
                    isContinueAd = 2;
                    adSpace = bean.getAd_pos_conf().get(index).getCool_time() - spaceSeconds;
                    showAdLog("isContinueAd adSpace= " + adSpace);
                }
            }
        }
        showAdLog("isContinueAd = " + isContinueAd);
        if (0 == isContinueAd) {
            // With the position switched off, is_give_data alone decides: 0 shows a busy toast and
            // reports an error, anything else rewards without a video.
            if (0 == isOpen) {
                if (0 == isGiveData) {
                    ToastUtils.show(activity, "系统繁忙，请稍后再试。");
                    if (listener != null) {
                        listener.onError();
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            } else {
                // If the activity is gone, no request is made and the listener is never called.
                if (activity != null && !activity.isFinishing()) {
                    doAdUploadHttp(activity, listener);
                }
            }
        } else if (2 == isContinueAd) {
            ToastUtils.show(activity, "请" + adSpace + "s之后再来");
            if (listener != null) {
                listener.onError();
            }
        }
    }


    /**
     * Overwrites ad_last_time of the entry for the position last saved under "AD_POS" with the
     * given value, then saves the whole config back as JSON. doHasFinishCoolTime measures the
     * cool-down from this value in milliseconds. Nothing is written when there is no config or no
     * matching entry.
     */
    public static void modifyCoolAdDomain(long adSpace) {
        String adx_domain = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        String position = SPUtils.get(BaseApps.getInstance(), "AD_POS");
        if (!TextUtils.isEmpty(adx_domain)) {
            DomainResp.AdPosBean bean = JSONObject.parseObject(adx_domain, DomainResp.AdPosBean.class);
            int index = -1;
            if (bean != null && bean.getAd_pos_conf() != null && bean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < bean.getAd_pos_conf().size(); i++) {
                    if (position.equals(String.valueOf(bean.getAd_pos_conf().get(i).getAd_pos()))) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                List<DomainResp.AdPosConf> ad_pos_conf = bean.getAd_pos_conf();
                DomainResp.AdPosConf adPosConf = ad_pos_conf.get(index);
                adPosConf.setAd_last_time(adSpace);
                // The entry object was already changed in place. Removing it and adding it back at
                // the same index keeps the list order unchanged.
                ad_pos_conf.remove(index);
                ad_pos_conf.add(index, adPosConf);
                bean.setAd_pos_conf(ad_pos_conf);
                showAdLog("modifyCoolAdDomain = " + adSpace);
                showAdLog("modifyCoolAdDomain1 = " + JSON.toJSONString(bean.getAd_pos_conf().get(index)));
                SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", JSON.toJSONString(bean));
            }
        }
    }

    /**
     * Passes the TTBidPreRewardUtils preload result straight to loadListener, adding only a log
     * line; a null loadListener is allowed.
     */
    public static void doLoadPre(Activity activity, final IPreLoadListener loadListener) {
        TTBidPreRewardUtils.showPreReward(activity, new IPreLoadListener() {
            @Override
            public void onSuccess(PreBean preBean) {
                showAdLog("doLoadPre onSuccess");
                if (loadListener != null) {
                    loadListener.onSuccess(preBean);
                }
            }

            @Override
            public void onFail(PreBean preBean) {
                showAdLog("doLoadPre onFail");
                if (loadListener != null) {
                    loadListener.onFail(preBean);
                }
            }
        });
    }

    /**
     * Shows the loading dialog, calls VideoHttp.doAdUpload and turns the AdStatusResp into one
     * IAdUploadListener call. is_give_ad 0 means no video: is_give_data 1 gives onSuccess,
     * anything else gives onError. Any other is_give_ad asks for a video through onLookVideo.
     */
    public static void doAdUploadHttp(final Activity activity, final IAdUploadListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showProgressDialog(activity, "加载中");
        VideoHttp.getInstance().doAdUpload(activity, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The dialog is closed first on every response path, including the catch block
                    // and onError, so it never outlives the request.
                    dismissProgressDialog();
                    AdStatusResp entity = JSONObject.parseObject(result, AdStatusResp.class);
                    showAdLog("doAdUpload =" + result);
                    // If the activity finished while the request was running, the listener gets no
                    // callback at all.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Only the exact value 1 counts as giving the reward; 0 or any other number is
                    // false.
                    boolean isGiveData = 1 == entity.getIs_give_data() ? true : false;
                    if (0 == entity.getIs_give_ad()) {
                        if (isGiveData) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onLookVideo(isGiveData);
                        }
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    if (listener != null) {
                        listener.onLookVideo(true);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("onError = msg");
                dismissProgressDialog();
                ToastUtils.show(activity, "系统繁忙，请稍后再试。");
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Maps the video result onto IAdSuccessListener. A played video gives onSuccess(false), so
     * false marks a reward earned through a video. A failed video still rewards with
     * onSuccess(true) when isGiveData is set, and otherwise gives onError. A skip is always an
     * error.
     */
    public static void doLookAfter(Activity activity, final IAdSuccessListener listener, final boolean isGiveData) {
        doRewardRealBox(activity, new IHttpSkipListener() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onSuccess(false);
                }
            }

            @Override
            public void onError(String msg) {
                if (isGiveData) {
                    if (listener != null) {
                        listener.onSuccess(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onError("");
                }
            }
        });
    }

    /**
     * When "IS_OPEN_GM" is true, it plays through TTBidRewardUtils with
     * TTAppointCodeUtil.getCode(). A request failure or error then falls back to doAdOrder only if
     * "IS_OPEN_AD_COMPENSATE" is true, and otherwise reports onError(""). When "IS_OPEN_GM" is
     * false, it goes straight to doAdOrder whatever the compensate flag says.
     */
    public static void doRewardRealBox(final Activity activity, final IHttpSkipListener listener) {
        boolean isAllBid = SPUtils.getBoolean(BaseApps.getInstance(), "IS_OPEN_GM");
        showAdLog("Reward穿山甲isAllBid isAllBid = " + isAllBid);
        if (isAllBid) {
            TTBidRewardUtils.showReward(activity, TTAppointCodeUtil.getCode(), new IAdRequestListener() {
                @Override
                public void onReqFail() {
                    showAdLog("Reward穿山甲isAllBid onReqFail");
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_OPEN_AD_COMPENSATE")) {
                        doAdOrder(activity, listener);
                    } else {
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                }

                @Override
                public void onSuccess(String position) {
                    showAdLog("Reward穿山甲isAllBid onSuccess");
                    if (listener != null) {
                        listener.onSuccess(position);
                    }
                }

                @Override
                public void onError(String msg) {
                    showAdLog("Reward穿山甲isAllBid onError");
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_OPEN_AD_COMPENSATE")) {
                        doAdOrder(activity, listener);
                    } else {
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                }

                // A skip does not fall back to other networks; it is reported to the caller as an
                // error.
                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            });
        } else {
            doAdOrder(activity, listener);
        }
    }

    /*补位顺序*/
    private static String mAdOrder;
    /**
     * Index into mAdOrder of the network now being tried. It is reset to 0 by doAdOrder and only
     * moves forward after an error.
     */
    private static int position;
    /**
     * Activity and listener of the latest doAdOrder call; they stay referenced until the next call
     * replaces them.
     */
    private static Activity mOrderActivity;
    private static IHttpSkipListener mOrderListener;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * loads this class. Each message tries one network. If the activity has gone, the chain ends
     * with onError(""), and a skip also ends the chain without trying the rest.
     */
    private static Handler mOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mOrderActivity == null || mOrderActivity.isFinishing()) {
                if (mOrderListener != null) {
                    mOrderListener.onError("");
                }
            } else {
                // position stays inside the string because doAdOrder never stores an empty order,
                // and onError advances only while position + 1 is less than the length.
                String order = String.valueOf(mAdOrder.charAt(position));
                doAdOrderRank(order, mOrderActivity, new IHttpSkipListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (mOrderListener != null) {
                            mOrderListener.onSuccess(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A network error moves on to the next character through a new message, so
                        // the next network starts outside the previous one's callback. Only the
                        // last network's error reaches mOrderListener.
                        if ((position + 1) >= mAdOrder.length()) {
                            if (mOrderListener != null) {
                                mOrderListener.onError(msg);
                            }
                        } else {
                            position++;
                            mOrderHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onSkip() {
                        if (mOrderListener != null) {
                            mOrderListener.onError("");
                        }
                    }
                });
            }
        }
    };

    /**
     * Starts the fallback chain. An empty, missing or "0" order becomes "231". Trace of a stored
     * "13": the first message tries digit 1 (doTTAd); on error position becomes 1 and digit 3
     * (doBDAd) runs, and its error goes to listener. With "231" the order is doGDTAd, doBDAd, then
     * doTTAd.
     */
    public static void doAdOrder(Activity activity, final IHttpSkipListener listener) {
        String adOrder = SPUtils.get(BaseApps.getInstance(), "AD_COMPENSATE_ORDER");
        showAdLog("doAdOrder isAdOrder = " + adOrder);
        mAdOrder = TextUtils.isEmpty(adOrder) ? "231" : TextUtils.isEmpty(adOrder) ? "231" : "0".equals(adOrder) ? "231" : adOrder;
        position = 0;
        mOrderActivity = activity;
        mOrderListener = listener;
        // The first attempt is posted as a message rather than called directly, so it runs on the
        // handler's thread like every later attempt.
        mOrderHandler.sendEmptyMessage(0);
    }

    /**
     * Each branch wraps the network call in a listener that passes success, error and skip through
     * unchanged, so the handler alone decides whether to move on.
     */
    private static void doAdOrderRank(String order, Activity activity, final IHttpSkipListener listener) {
        // order is always one character here, so each startsWith test matches only that exact
        // digit. Anything not 1, 2 or 3 ends up in the KS branch.
        if ("1".startsWith(order)) {
            doTTAd(activity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if (listener != null) {
                        listener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        } else if ("2".startsWith(order)) {
            doGDTAd(activity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if (listener != null) {
                        listener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        } else if ("3".startsWith(order)) {
            doBDAd(activity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if (listener != null) {
                        listener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        } else {
            doKSAd(activity, new IHttpSkipListener() {
                @Override
                public void onSuccess(String msg) {
                    if (listener != null) {
                        listener.onSuccess(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }

                @Override
                public void onSkip() {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        }
    }

    /**
     * Plays through TTRewardUtils with AdConstants.getSingleCode(1). A request failure becomes
     * onError("") while onError keeps its message; success passes on the position string given by
     * the ad utility.
     */
    public static void doTTAd(Activity activity, final IHttpSkipListener listener) {
        TTRewardUtils.showReward(activity, AdConstants.getSingleCode(1), new IAdRequestListener() {
            @Override
            public void onReqFail() {
                showAdLog("Reward穿山甲 onReqFail  ");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess(String position) {
                showAdLog("Reward穿山甲 onSuccess");
                if (listener != null) {
                    listener.onSuccess(position);
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("Reward穿山甲 onError");
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
    }

    /**
     * Same mapping as doTTAd, using GDTRewardUtils with AdConstants.getSingleCode(2).
     */
    public static void doGDTAd(final Activity activity, final IHttpSkipListener listener) {
        GDTRewardUtils.showReward(activity, AdConstants.getSingleCode(2), new IAdRequestListener() {
            @Override
            public void onReqFail() {
                showAdLog("Reward优量汇 onReqFail");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess(String position) {
                showAdLog("Reward优量汇 onSuccess");
                if (listener != null) {
                    listener.onSuccess(position);
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("Reward优量汇 onError");
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
    }

    /**
     * Plays through KSRewardUtils with AdConstants.getSingleCode(3). Both failure callbacks send
     * an empty message, so when this network ends the chain the caller gets onError("").
     */
    public static void doKSAd(final Activity activity, final IHttpSkipListener listener) {
        showAdLog(" 快手1 = ");
        KSRewardUtils.showReward(activity, AdConstants.getSingleCode(3), new IAdRequestListener() {
            @Override
            public void onReqFail() {
                showAdLog("快手1 onReqFail");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess(String position) {
                showAdLog(" 快手1 onSuccess= ");
                if (listener != null) {
                    listener.onSuccess(position);
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("快手1 onError");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
    }

    /**
     * Plays through BDRewardUtils with AdConstants.getBDCode(), not getSingleCode. Like doKSAd,
     * both failure callbacks drop the message and send "".
     */
    public static void doBDAd(final Activity activity, final IHttpSkipListener listener) {
        showAdLog(" BD = ");
        BDRewardUtils.showReward(activity, AdConstants.getBDCode(), new IAdRequestListener() {
            @Override
            public void onReqFail() {
                showAdLog("BD onReqFail");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess(String position) {
                showAdLog(" BD onSuccess= ");
                if (listener != null) {
                    listener.onSuccess(position);
                }
            }

            @Override
            public void onError(String msg) {
                showAdLog("BD onError");
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
    }

    /*--------------------------------------防快速重复点击事件--------------------------------------------*/
    private static long lastClickTime;
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true and records the time only when the gap reaches 1000 ms; rejected calls leave
     * lastClickTime as it was. Taps at 0, 600, 1200, 1800 and 2400 ms accept 0, 1200 and 2400.
     * lastClickTime starts at 0, so the first call always passes.
     */
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime;
            return true;
        }
        return false;
    }

    /**
     * One dialog shared by all activities; at most one instance is tracked at a time.
     */
    private static IOSLoadingDialog progressDialog;

    /**
     * Any tracked dialog is dismissed and replaced, so repeated calls do not stack dialogs. The
     * new dialog cannot be closed by touching outside it. Every exception is printed and
     * swallowed, so a failure to show never breaks the ad flow.
     */
    public static void showProgressDialog(Activity activity, String msg) {
        try {
            if (!activity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (!activity.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(msg);
            }
            if (activity.getFragmentManager() != null) {
                progressDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field after dismissing, so the next showProgressDialog builds a new dialog. With
     * no dialog shown, it only sets the field to null.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
