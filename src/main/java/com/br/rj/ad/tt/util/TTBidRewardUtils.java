/*
 * Loads a rewarded video for a given code, shows it as soon as it is cached, and maps its playback
 * events onto an IAdRequestListener. State lives in static fields: the cached ad and two flags,
 * isReward and isError, which decide whether closing or skipping the ad still reports onError or
 * onSkip. Each stage is gated by isValid with this class's platform value, and eCPM data is passed
 * to doSetInfo with a stage number: 1 when cached, 2 on show and 3 on a valid reward. Showing goes
 * through mHandler, which reads the ad stored in mttRewardVideoAd, so that field has to be set
 * before the message is sent.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdRequestListener;
import com.br.rj.ad.util.RewardUtilControl;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTBidRewardUtils extends RewardHttpUtil {
    private static String TAG = "TTBidRewardUtils";

    /**
     * Holds the isRewardValid value from the last onRewardArrived. It is reset to false on each
     * request and each cached ad, and while it is true, onAdClose and onSkippedVideo stay silent.
     */
    private static boolean isReward;

    /**
     * Whether onError already went to the listener for the current ad (an invalid reward or a
     * video error), so closing it does not report the failure again.
     */
    private static boolean isError;


    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Set only when a cached ad's mediation manager is ready, read by mHandler to show the ad, and
     * cleared in onAdClose.
     */
    private static TTRewardVideoAd mttRewardVideoAd;


    /**
     * setActivity runs first because mHandler later shows the ad on mActivity, and the progress
     * dialog opened here is dismissed in onError or in the cached callback. Only one request can
     * be tracked at a time, since all state is static.
     */
    public static void showReward(Activity activity, String code, IAdRequestListener listener) {
        setActivity(activity, code, getCurrentPlatform(), listener);
        isReward = false;
        showProgressDialog("加载中");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                //通过MediationAdSlot设置聚合所需的信息
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName") //奖励的名称
                        .setRewardAmount(100)  //奖励的数量
                        .setExtraObject("pangle", "pangleRewardCustomData") //传递到pangle的自定义透传数据
                        .setExtraObject("gdt", "gdtRewardCustomData") //传递到GDT的自定义透传数据
                        .setExtraObject("ks", "ksRewardCustomData")   //传递到ks的自定义透传数据
                        .setExtraObject("baidu", "baiduRewardCustomData") //传递到百青藤的自定义透传数据
                        .build())
                .setRewardName("rewardName")
                .setRewardAmount(100)
                .setUserID("tag123")
                .build();

        // A new TTAdNative is created for each request, bound to the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                showAdLog("Callback --> onError: " + code + ", " + message);
                // The dialog is dismissed before the isValid check, so it closes even when the
                // result is then dropped.
                dismissProgressDialog();
                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                RewardUtilControl.showAdLog("onError Callback --> onError: " + code + ", " + message);
                // On a failed load the listener gets onReqFail, after removeDelay and doLoadFail
                // have run.
                removeDelay();
                doLoadFail();
                if (listener != null) {
                    listener.onReqFail();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoAdLoad");
                if (mttRewardVideoAd != null) {
                    MediationBaseManager mediationManager = mttRewardVideoAd.getMediationManager();
                    if (mediationManager != null) {
                        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
                        if (info != null) {
                            doSetInfo(info, 1);
                        }
                    }
                }


            }

            @Override
            public void onRewardVideoCached() {
                showAdLog("Callback --> onRewardVideoCached()");

            }

            //视频广告缓存时机，获取ecpm信息
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoCached ad"+code);
                // As in onError, the dialog is closed before any early return.
                dismissProgressDialog();
                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                // A null or finishing activity, or a mediation manager that is null or not ready,
                // ends the flow here with no listener call and no ad stored.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                MediationBaseManager mediationManager = ad.getMediationManager();
                if (mediationManager != null && mediationManager.isReady()) {

                    // The ad must be stored before the handler message below, because
                    // handleMessage reads this field and not the callback argument.
                    mttRewardVideoAd = ad;
                    if (mttRewardVideoAd != null) {
                        if (mediationManager != null) {
                            MediationAdEcpmInfo info = mediationManager.getShowEcpm();

                            if (info != null) {
                                doSetInfo(info, 1);
                            }
                        }
                    }
                    // Both flags are cleared for this ad, so the outcome of an earlier ad cannot
                    // silence the reports of this one.
                    isReward = false;
                    isError = false;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            showAdLog("onAdShow 视频广告展示回调");
                            if (mttRewardVideoAd != null) {
                                MediationBaseManager mediationManager = mttRewardVideoAd.getMediationManager();
                                if (mediationManager != null) {
                                    MediationAdEcpmInfo info = mediationManager.getShowEcpm();
                                    if (info != null) {
                                        // Stage 2 marks the eCPM data at the moment the ad is
                                        // displayed.
                                        doSetInfo(info, 2);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            showAdLog("onAdVideoBarClick = 广告的下载bar点击回调");
                            doClick();
                        }


                        @Override
                        public void onAdClose() {
                            showAdLog("onAdClose = 视频广告关闭回调");
                            // Closing without a valid reward reports onError, unless an invalid
                            // reward or a video error has already reported it.
                            if (!isReward && !isError && listener != null) {
                                listener.onError("");
                            }
                            // Clearing the field means mHandler cannot show an ad that has already
                            // closed.
                            mttRewardVideoAd = null;
                        }

                        @Override
                        public void onVideoComplete() {
                            showAdLog("onVideoComplete =视频播放完成回调");
                        }

                        @Override
                        public void onVideoError() {
                            showAdLog("onVideoError = 视频广告播放错误回调");
                            doLoadFail();
                            // Setting isError stops the later onAdClose from sending a second
                            // onError for the same ad.
                            isError = true;
                            if (listener != null) {
                                listener.onError("");
                            }
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            // A valid reward sends onSuccess and then stage 3 eCPM data. An
                            // invalid one sends onError and sets isError, so closing adds nothing.
                            // For example, a valid reward followed by close gives only onSuccess,
                            // while closing with no reward callback gives onError from onAdClose.
                            isReward = isRewardValid;
                            if (isRewardValid) {
                                if (listener != null) {
                                    listener.onSuccess("");
                                }
                                if (mttRewardVideoAd != null) {
                                    MediationBaseManager mediationManager = mttRewardVideoAd.getMediationManager();
                                    if (mediationManager != null) {
                                        MediationAdEcpmInfo info = mediationManager.getShowEcpm();
                                        if (info != null) {
                                            doSetInfo(info, 3);
                                        }
                                    }
                                }
                            } else {
                                isError = true;
                                if (listener != null) {
                                    listener.onError("");
                                }
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skip before any valid reward reports onSkip, and a later close
                            // with both flags still false also reports onError. doSkip runs
                            // whether or not the reward arrived.
                            if (!isReward && listener != null) {
                                listener.onSkip();
                            }

                            showAdLog("onSkippedVideo 视频广告跳过回调");
                            doSkip();
                        }

                        @Override
                        public void onRewardVerify(boolean offerWallToast, int offerWallTaskRewardTotal,
                                                   String extensionObject, int certificateValidity, String certificateVerifyMessage) {

                        }
                    });

                    // The show is queued instead of run inside this callback. handleMessage checks
                    // isValid again, since the state may change before the message is handled.
                    if (isValid(getCurrentPlatform())) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }


    /**
     * The message content is ignored, and any message shows the stored ad if one is held and
     * mActivity is still alive. Otherwise it only logs.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isValid(getCurrentPlatform())) {
                return;
            }
            if (mttRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                mttRewardVideoAd.showRewardVideoAd(mActivity);
                RewardUtilControl.showAdLog(" 展示 mttRewardVideoAd =");
                // removeDelay runs only after showRewardVideoAd has been called, not when no ad or
                // activity was available.
                removeDelay();
            } else {
                showAdLog("请先加载视频");
            }

        }
    };


    /**
     * Builds one log entry with each field of the eCPM info on its own line. The info must be
     * non-null, because every getter is called on it directly.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo info) {
        showAdLog("EcpmInfo: "
                + "\nSdkName: " + info.getSdkName()
                + ",\nCustomSdkName: " + info.getCustomSdkName()
                + ",\nSlotId: " + info.getSlotId()
                + ",\nEcpm: " + info.getEcpm()
                + ",\nReqBiddingType: " + info.getReqBiddingType()
                + ",\nErrorMsg: " + info.getErrorMsg()
                + ",\nRequestId: " + info.getRequestId()
                + ",\nRitType: " + info.getRitType()
                + ",\nAbTestId: " + info.getAbTestId()
                + ",\nScenarioId: " + info.getScenarioId()
                + ",\nSegmentId: " + info.getSegmentId()
                + ",\nChannel: " + info.getChannel()
                + ",\nSubChannel: " + info.getSubChannel()
                + ",\ncustomData: " + info.getCustomData());
    }


    /**
     * This platform value is passed to setActivity and to every isValid check in this class.
     */
    public static String getCurrentPlatform() {
        return "2";
    }
}
