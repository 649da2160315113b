/*
 * Loads a rewarded video for the given code and shows it once the video has downloaded, relying on
 * inherited RewardHttpUtil helpers for the progress dialog, state checks and reporting. showReward
 * records the activity, code and platform "5", shows a loading dialog, and starts the load.
 * onVideoDownloadSuccess dismisses the dialog and, while isValid still holds, posts a message to
 * mHandler, which shows the ad and calls removeDelay. onAdFailed dismisses the dialog, reports
 * onReqFail only while the state is valid, and always calls doLoadFail.
 */
package com.br.rj.ad.bd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdRequestListener;

public class BDRewardUtils extends RewardHttpUtil {
    private static String TAG = "BDRewardUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Static, so a new showReward call replaces the ad that mHandler will show.
     */
    private static RewardVideoAd mRewardVideoAd; //激励视频广告对象

    public static void showReward(Activity activity, String code, final IAdRequestListener listener) {
        showAdLog("realCode = " + code);
        // This must run before the listener is built, because the callbacks call isValid for the
        // same platform.
        setActivity(activity, code, getCurrentPlatform(), listener);
        showProgressDialog("加载中");
        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                showAdLog("onADShow ");
            }

            @Override
            public void onAdClick() {
                showAdLog("onAdClick ");
                doClick();
            }

            @Override
            public void onAdClose(float v) {
                showAdLog("onAdClose ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                showAdLog("onADShow ");
                dismissProgressDialog();
                // Showing is triggered on download success, not on onAdLoaded, so playback starts
                // only after the video is on the device.
                if (isValid(getCurrentPlatform())) {
                    mHandler.sendEmptyMessage(0);
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                showAdLog("onVideoDownloadFailed ");
            }

            @Override
            public void playCompletion() {
                showAdLog("playCompletion ");
            }

            @Override
            public void onAdLoaded() {
                showAdLog("onAdLoaded ");
            }

            @Override
            public void onAdSkip(float v) {
                showAdLog("onAdSkip ");
            }

            @Override
            public void onAdFailed(String s) {
                showAdLog("onADShow ");
                dismissProgressDialog();
                if (isValid(getCurrentPlatform())) {
                    if (listener != null) {
                        listener.onReqFail();
                    }
                }
                // doLoadFail runs whether or not the state is valid, unlike onReqFail.
                doLoadFail();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                showAdLog("onRewardVerify ");
                // Only a verified reward is a success; a failed verification reports onError.
                if (listener != null) {
                    if (rewardVerify) {
                        listener.onSuccess("");
                    } else {
                        listener.onError("");
                    }
                }

            }

        };
        mRewardVideoAd = new RewardVideoAd(activity, code, rewardVideoAdListener, false);
        mRewardVideoAd.load();
        showAdLog(" code1 = " + code);
    }

    private static Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Validity is checked again here because it can change between posting the message and
            // handling it.
            if (!isValid(getCurrentPlatform())) {
                return;
            }
            // The ad is shown only to an activity that still exists and is not finishing.
            if (mRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                mRewardVideoAd.setShowDialogOnSkip(true);
                mRewardVideoAd.show();
                removeDelay();
            } else {
                showAdLog("请先加载广告");
            }
        }
    };
    /**
     * Platform id "5" is the value passed both to setActivity and to every isValid check in this
     * class.
     */
    public static String getCurrentPlatform() {
        return "5";
    }
}
