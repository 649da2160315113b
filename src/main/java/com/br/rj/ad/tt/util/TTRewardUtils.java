/*
 * Loads a rewarded video for the given ad slot code. Once the video is cached and its mediation
 * manager reports ready, it stores the ad in a static field and posts a message to a static
 * Handler, which shows the ad on the activity held in the inherited mActivity field. Results go
 * back through the caller's IAdRequestListener and through helpers inherited from RewardHttpUtil,
 * such as doLoadFail, doClick, doSkip and doECPM. The Handler and the load callbacks first check
 * isValid(getCurrentPlatform()) and stop when it is false. The ad field and the isReward flag are
 * static, so all calls share them.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdRequestListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardUtils extends RewardHttpUtil {


    private static String TAG = "TTRewardUtils";

    /**
     * Set only after the cached ad's mediation manager is ready, and cleared in onAdClose; when it
     * is null, the Handler only logs instead of showing.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Built with the no-argument Handler constructor, so messages are dispatched on the Looper of
     * the thread that initializes this class. The show call therefore runs in a later dispatch,
     * not inside the SDK callback.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isValid(getCurrentPlatform())) {
                return;
            }
            // Showing needs a stored ad and an activity that exists and is not finishing;
            // otherwise it only logs and nothing reaches the listener.
            if (mttRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                mttRewardVideoAd.showRewardVideoAd(mActivity);
                removeDelay();
            } else {
                showAdLog("请先加载视频");
            }
        }
    };

    public static void showAdLog(String s) {
        Log.d(TAG, "msg = " + s);
    }

    /**
     * Becomes true once onRewardArrived reports a valid reward; onSkippedVideo reads it to decide
     * whether the listener gets onSkip.
     */
    private static boolean isReward;

    public static void showReward(final Activity activity, final String codeId, final IAdRequestListener listener) {
        setActivity(activity, codeId, getCurrentPlatform(), listener);
        // Reset for each request so that a reward from an earlier video does not suppress onSkip
        // for this one.
        isReward = false;
        showProgressDialog("加载中");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1); //期望视频的播放方向
        AdSlot adSlot = slotBuilder.build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // The loading dialog is hidden before the validity check, so it is dismissed even when
            // the failure is not reported to the listener.
            @Override
            public void onError(int code, String message) {
                showAdLog("Callback --> onError: " + code + ", " + message);
                dismissProgressDialog();
                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                doLoadFail();
                if (listener != null) {
                    listener.onReqFail();
                }
            }

            // Only the cached callback that receives the ad drives display; this callback and the
            // no-argument cached callback just log.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                showAdLog("Callback --> onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoCached ad" + codeId);
                dismissProgressDialog();
                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                // This check uses the activity passed to showReward, while the Handler later shows
                // on mActivity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                    //穿山甲media是否加载成功
                    MediationBaseManager manager = ad.getMediationManager();
                    // A missing or not-ready mediation manager is treated like a load failure: the
                    // ad is not stored and onReqFail is called.
                    if (manager == null || !manager.isReady()) {
                        if (isValid(getCurrentPlatform())) {
                            doLoadFail();
                            if (listener != null) {
                                listener.onReqFail();
                            }
                        }
                        return;
                    }
                    mttRewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            showAdLog("onAdShow 视频广告展示回调");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            showAdLog("onAdVideoBarClick = 广告的下载bar点击回调");
                            doClick();
                        }

                        // Clearing the field here means a later Handler message finds no ad and
                        // only logs.
                        @Override
                        public void onAdClose() {
                            showAdLog("onAdClose = 视频广告关闭回调");
                            mttRewardVideoAd = null;
                        }

                        @Override
                        public void onVideoComplete() {
                            showAdLog("onVideoComplete =视频播放完成回调");
                        }

                        // A playback error calls doLoadFail and then reports onError with an empty
                        // message.
                        @Override
                        public void onVideoError() {
                            showAdLog("onVideoError = 视频广告播放错误回调");
                            doLoadFail();
                            if (listener != null) {
                                listener.onError("");
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        }

                        // Records the verdict for onSkippedVideo. A valid reward calls onSuccess
                        // and then doECPM with "-2"; an invalid one calls onError. Both pass an
                        // empty string to the listener.
                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            isReward = isRewardValid;
                            //给与其他端成功实体
                            if (isRewardValid) {
                                if (listener != null) {
                                    listener.onSuccess("");
                                }
                                doECPM("-2");
                            }else {
                                if (listener != null) {
                                    listener.onError("");
                                }
                            }
                        }

                        // If no valid reward arrived before the skip, the listener gets onSkip;
                        // doSkip runs in both cases.
                        @Override
                        public void onSkippedVideo() {
                            if (!isReward) {
                                if (listener != null) {
                                    listener.onSkip();
                                }
                            }
                            showAdLog("onSkippedVideo 视频广告跳过回调");
                            doSkip();
                        }
                    });
                        // The show is queued only after the interaction listener is attached, so
                        // the callbacks above are in place when the Handler shows the video.
                        if (isValid(getCurrentPlatform())) {
                            mHandler.sendEmptyMessage(0);
                        }
            }
        });
    }


    /**
     * Returns a fixed "3", the value passed to setActivity and to every isValid check in this
     * class.
     */
    public static String getCurrentPlatform() {
        return "3";
    }
}
