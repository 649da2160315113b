/*
 * Wraps RewardUtilControl.doRewardBox. When the box result says data should be given, it shows a
 * loading dialog and reports success only after a delay read from SPUtils; otherwise it reports
 * onSuccess(false) at once. Both the immediate false result and the delayed true result call
 * RewardUtilControl.modifyCoolAdDomain with the current time. One loading dialog is kept in a
 * static field shared by showProgressDialog and dismissProgressDialog.
 */
package com.br.rj.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;
import com.loading.dialog.IOSLoadingDialog;

//处理福利广告
public class RewardGiveControl {


    private static String TAG = "RewardGiveControl";


    public static void showAdLog(String s) {
        Log.d(TAG, "msg = " + s);
    }

    public static void doRewardBox(String adPos, Activity activity, final IAdSuccessListener listener) {
        showAdLog("doRewardBox");
        RewardUtilControl.doRewardBox(adPos, activity, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                showAdLog("doRewardBox onSuccess isGiveData = " + isGiveData);
                if (isGiveData) {
                    // If the activity is null or finishing, nothing is scheduled and the listener
                    // is never called.
                    if (activity != null && !activity.isFinishing()) {
                        showProgressDialog(activity, "加载中");
                        int adDelayTime = SPUtils.getInt(BaseApps.getInstance(), "AD_DELAY_TIME");
                        showAdLog("doRewardBox adDelayTime = " + adDelayTime);

                        // AD_DELAY_TIME is in seconds. A zero or negative value falls back to 5,
                        // so the message is sent after 5 * 1000 = 5000 ms; a stored 3 gives 3000
                        // ms.
                        if(adDelayTime<=0){
                            adDelayTime = 5;
                        }
                        showAdLog("doRewardBox defaultDelayTime = " + adDelayTime);
                        mGiveHandler.sendMessageDelayed(mGiveHandler.obtainMessage(0, listener), adDelayTime * 1000);
                    }
                } else {
                    RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
                    if (listener != null) {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onError(String msgError) {
                // Errors pass on as onError with an empty message, without a dialog or a delayed
                // message.
                showAdLog("doRewardBox onError = ");
                if (listener != null) {
                    listener.onError("");
                }
            }
        });
    }

    //延时结束后关闭加载框并回调成功，每条消息带着它那次请求的监听
    private static Handler mGiveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAdLog("mGiveHandler");
            dismissProgressDialog();
            // The cast holds because doRewardBox is the only sender to this private Handler; a
            // null listener also skips modifyCoolAdDomain.
            IAdSuccessListener listener = (IAdSuccessListener) msg.obj;
            if (listener != null) {
                listener.onSuccess(true);
                RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
            }
        }
    };


    private static IOSLoadingDialog progressDialog;

    public static void showProgressDialog(Activity activity, String message) {
        try {
            // An existing dialog is dismissed and dropped first, so a second call replaces the
            // dialog rather than stacking another.
            if (!activity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (!activity.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(message);
            }
            if (null != activity.getFragmentManager()) {
                progressDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            // Any failure while creating or showing the dialog is only printed.
            e.printStackTrace();
        }
    }


    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The field is cleared even when no dialog existed, so the next showProgressDialog
            // creates a fresh one.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
