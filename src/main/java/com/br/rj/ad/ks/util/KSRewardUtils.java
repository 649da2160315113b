/*
 * Loads a Kuaishou rewarded video for a numeric code id, shows it when its eCPM reaches a floor,
 * and reports bid results, clicks, skips and rewards. showReward stores the activity and listener
 * through setActivity and then starts an asynchronous load. onRewardVideoAdLoad keeps the first ad
 * in the static mRewardVideoAd and posts a message to mHandler, which plays the ad on the stored
 * activity. The ad, isReward and the inherited activity state are static, so each new request
 * replaces the previous one. Nearly every callback first checks isValid(getCurrentPlatform()) and
 * does nothing for the listener when that fails.
 */
package com.br.rj.ad.ks.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdRequestListener;
import com.br.rj.util.base.Tools;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 快手激励广告
 */
public class KSRewardUtils extends RewardHttpUtil {
    private static String TAG = "KSRewardUtils";
    /**
     * Holds the most recently loaded ad. The handler, the interaction callbacks and both bid
     * reports read it, and every successful load replaces it.
     */
    private static KsRewardVideoAd mRewardVideoAd;

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Bound to the looper of the thread that first loads this class. Every message plays the
     * stored ad once, but only while the platform is still valid and the stored activity is alive.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isValid(getCurrentPlatform())) {
                return;
            }
            //展示广告
            if (mRewardVideoAd == null || mActivity == null || mActivity.isFinishing()) {
                showAdLog("请先加载广告");
                return;
            }
            // The ad always plays in portrait.
            KsVideoPlayConfig playConfig = (new KsVideoPlayConfig.Builder()).showLandscape(false).build();
            mRewardVideoAd.showRewardVideoAd(mActivity, playConfig);
            removeDelay();
        }
    };

    /**
     * Becomes true once the reward is verified. The skip-to-end callback reads it to decide
     * whether to report an error, and every showReward call resets it.
     */
    private static boolean isReward = false;

    /**
     * 获取激励视频广告数据
     *
     * @param activity 上下文
     * @param codeId   对应的id
     */
    public static void showReward(Activity activity, String codeId, final IAdRequestListener listener) {
        // This has to run before the load starts, because the handler and all the callbacks read
        // the activity and platform that setActivity stores.
        setActivity(activity, codeId, getCurrentPlatform(), listener);
        isReward = false;
        showProgressDialog("加载中");

        // codeId must parse as a decimal long. Otherwise Long.valueOf throws before any load
        // starts, while the progress dialog is already showing.
        KsScene scene = new KsScene.Builder(Long.valueOf(codeId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showAdLog("激励视频⾴告请求失败" + code + msg);
                dismissProgressDialog();
                // The listener is told only while the platform is valid, but doLoadFail and the
                // failure report always run.
                if (isValid(getCurrentPlatform()) && listener != null) {
                    listener.onReqFail();
                }
                doLoadFail();
                // The report is skipped when no ad has been loaded yet. If an earlier ad is still
                // stored, it goes to that ad.
                reportBiddingResultFail(0);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                showAdLog("激励视频⾴告数据请求成功");
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // An empty or null result is a failed load: the dialog closes and the listener
                // hears onReqFail, as in onError.
                if (list == null || list.size() <= 0) {
                    dismissProgressDialog();
                    if (isValid(getCurrentPlatform()) && listener != null) {
                        listener.onReqFail();
                    }
                    doLoadFail();
                    return;
                }
                mRewardVideoAd = list.get(0);
                dismissProgressDialog();
                if (isValid(getCurrentPlatform())) {
                    //参与竞价请回传 setBidEcpm
                    Long bidEcpm = (long) mRewardVideoAd.getECPM();
                    // The floor is 10, in fen per the comment below. An eCPM of 9 gives
                    // listener.onError and failure reason 2. An eCPM of 150 posts the show message
                    // and calls setBidEcpm with 150.
                    if (bidEcpm >= 10) {
                        mHandler.sendEmptyMessage(0);
                        reportBiddingResult(bidEcpm.intValue());//填入竞胜的eCPM（单位：分）
                    } else {
                        if (listener != null) {
                            listener.onError("");
                        }
                        showAdLog("reportBiddingResultFail bidEcpm = " + bidEcpm);
                        reportBiddingResultFail(2);
                    }
                }

                // The interaction listener is attached even when the ad fell below the floor and
                // will not be shown.
                mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        showAdLog("激励视频⾴告点击");
                        doClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        showAdLog("激励视频⾴告关闭");
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        showAdLog("激励视频⾴告播放出错");
                        if (!isValid(getCurrentPlatform())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onReqFail();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        showAdLog("激励视频⾴告播放完成");
                    }

                    @Override
                    public void onVideoSkipToEnd(long l) {
                        showAdLog("onVideoSkipToEnd");
                        if (!isValid(getCurrentPlatform())) {
                            return;
                        }
                        // The skip is always recorded, but the listener gets an error only if no
                        // reward has been verified yet.
                        doSkip();
                        showAdLog("msg listener.onError isReward= " + isReward);
                        if (!isReward && listener != null) {
                            listener.onError("");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        showAdLog("激励视频⾴告播放开始");
                    }

                    @Override
                    public void onRewardVerify() {
                        // The flag is set first so that a later skip-to-end does not report an
                        // error for a rewarded view.
                        isReward = true;
                        Long bidEcpm = (long) mRewardVideoAd.getECPM();
                        showAdLog("激励视频⾴告获取激励 bidEcpm=" + bidEcpm);
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                        // The eCPM, truncated to a whole number, is reported as a string.
                        doECPM("" + String.valueOf(bidEcpm));
                    }

                    @Override
                    public void onRewardVerify(Map<String, Object> map) {
                    }

                    @Override
                    public void onRewardStepVerify(int i, int i1) {
                        showAdLog("激励视频⾴告分阶段获取激励");
                    }

                    @Override
                    public void onExtraRewardVerify(int i) {
                        showAdLog("onExtraRewardVerify");
                    }
                });
            }
        });


        showAdLog("onReqKS code = " + codeId);
    }

    /**
     * 广告竞价失败
     */
    private static void reportBiddingResultFail(int type) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        //填入竞胜的eCPM（单位：分）
        adExposureFailedReason.winEcpm = new Random().nextInt(25) + 100;
        adExposureFailedReason.adnType = 2;

        if (mRewardVideoAd != null) {
            mRewardVideoAd.reportAdExposureFailed(type, adExposureFailedReason);
        }
        showAdLog("reportBiddingResultFail adExposureFailedReason = " + JSON.toJSONString(adExposureFailedReason));
    }

    /**
     * 广告竞价成功
     *
     * @param price 竞胜的eCPM（单位：分）
     */
    private static void reportBiddingResult(int price) {
        // The factor is random, from 80 to 89 inclusive.
        int secondPrice = new Random().nextInt(10) + 80;
        secondPrice = Tools.MultiRoundUp(price, secondPrice / 100f);

        if (mRewardVideoAd != null) {
            mRewardVideoAd.setBidEcpm(price, secondPrice);
        }
    }

    /**
     * "6" identifies this ad source to isValid and setActivity.
     */
    public static String getCurrentPlatform() {
        return "6";
    }
}
