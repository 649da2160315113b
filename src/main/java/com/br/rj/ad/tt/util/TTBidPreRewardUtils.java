/*
 * Preloads a rewarded video for a code from TTAppointCodeUtil without showing it, and hands the
 * result to an IPreLoadListener. One AdEcpmBean is built per call and captured by the load
 * callback, so success and failure both report that same bean. A PreBean carries it along with the
 * bean's uuid and, on success only, the cached TTRewardVideoAd. Success is decided at the cache
 * callback, not the load callback.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.preload.TTAppointCodeUtil;
import com.br.rj.ad.tt.entity.AdEcpmBean;
import com.br.rj.ad.tt.entity.PreBean;
import com.br.rj.ad.tt.listener.IPreLoadListener;
import com.br.rj.ad.util.RewardUtilControl;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTBidPreRewardUtils extends RewardHttpUtil {
    private static String TAG = "TTBidRewardUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    /**
     * The request is asynchronous: the method returns at once, and the listener is called later
     * from the SDK callback with either onSuccess or onFail, or not at all if the activity has
     * gone.
     */
    public static void showPreReward(Activity activity, IPreLoadListener listener) {
        String code = TTAppointCodeUtil.getCode();
        AdEcpmBean bean = new AdEcpmBean();
        bean.setPlatform(getCurrentPlatform());
        bean.setAdType("1");
        bean.setCodeId(code);
        // The uuid is the code with the current millisecond time appended, so code "abc" at time 5
        // gives "abc5". It also becomes the PreBean id in every outcome.
        bean.setUuid(code + System.currentTimeMillis());

        // Reward name and amount are set both on the mediation slot and on the outer slot, with
        // the same values.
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

        // A fresh TTAdNative is created for each call and tied to the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                showAdLog("Callback --> onError: " + code + ", " + message);
                RewardUtilControl.showAdLog("onError Callback --> onError: " + code + ", " + message);
                PreBean preBean = new PreBean();
                // This mutates the shared bean, so whatever the listener receives is flagged as
                // failed with adFail 1.
                bean.setAdFail(1);
                preBean.setBean(bean);
                preBean.setId(bean.getUuid());
                if (listener != null) {
                    listener.onFail(preBean);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Loading alone reports nothing; the listener hears only once the video is cached.
                showAdLog("Callback --> onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                showAdLog("Callback --> onRewardVideoCached()");
            }

            //视频广告缓存时机
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                showAdLog("Callback --> onRewardVideoCached ad"+code);
                // If the activity is null or finishing, the method returns without calling the
                // listener, so the caller gets neither success nor failure.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                MediationRewardManager mediationManager = ad.getMediationManager();
                // Success requires a mediation manager that reports ready; a null or not-ready
                // manager takes the failure path with the same bean.
                if (mediationManager != null && mediationManager.isReady()) {
                    PreBean preBean = new PreBean();
                    preBean.setTtAd(ad);
                    preBean.setBean(bean);
                    preBean.setId(bean.getUuid());
                    if (listener != null) {
                        listener.onSuccess(preBean);
                    }
                } else {
                    PreBean preBean = new PreBean();
                    bean.setAdFail(1);
                    preBean.setBean(bean);
                    preBean.setId(bean.getUuid());
                    if (listener != null) {
                        listener.onFail(preBean);
                    }
                }
            }
        });
    }


    /**
     * This value is stored as the bean's platform in showPreReward.
     */
    public static String getCurrentPlatform() {
        return "10";
    }
}
