/*
 * Loads a full-screen video for the interstitial code from InterstitialConstants and passes the
 * loaded ad to an IInterstitialListener wrapped in an InterstitialBean. The listener is called at
 * load time rather than after caching, with onShow for a non-null ad and fail for an error or a
 * null ad.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.listener.IInterstitialListener;
import com.br.rj.ad.tt.entity.InterstitialBean;
import com.br.rj.ad.util.cons.InterstitialConstants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTInteractionUtils {
    private static String TAG = "TTInteractionUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    /**
     * Asynchronous: the method returns right after starting the load, and exactly one listener
     * call follows for an error or a load result.
     */
    public static void showInteraction(Activity activity, IInterstitialListener listener) {
        String code = InterstitialConstants.getTTInterstitialCode();


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Unlike the reward loaders, this slot sets no orientation or reward data, and it allows
        // deep links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String message) {
                showAdLog("adCode = " + code + " ///onError = " + message);
                if (listener != null) {
                    listener.fail();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd iad) {
                if (iad != null) {
                    InterstitialBean bean = new InterstitialBean();
                    bean.setTtAd(iad);
                    // Type 1 is set on the bean and also passed as the second argument to onShow.
                    bean.setType(1);
                    if (listener != null) {
                        listener.onShow(bean, 1);
                    }
                } else {
                    if (listener != null) {
                        listener.fail();
                    }
                }

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }
}
