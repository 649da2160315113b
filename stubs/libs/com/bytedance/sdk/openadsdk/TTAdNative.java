// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. Every load answers on the main looper: an ad, or the error callback when
// TTAdSdk.failNextLoad is set.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * Answers onRewardVideoAdLoad, then both cached callbacks.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (TTAdSdk.takeFailure()) {
            TTAdSdk.post(() -> listener.onError(TTAdSdk.LOAD_ERROR_CODE, TTAdSdk.LOAD_ERROR_MSG));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        TTAdSdk.post(() -> listener.onRewardVideoAdLoad(ad),
                () -> {
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (TTAdSdk.takeFailure()) {
            TTAdSdk.post(() -> listener.onError(TTAdSdk.LOAD_ERROR_CODE, TTAdSdk.LOAD_ERROR_MSG));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        TTAdSdk.post(() -> listener.onFullScreenVideoAdLoad(ad),
                () -> {
                    listener.onFullScreenVideoCached();
                    listener.onFullScreenVideoCached(ad);
                });
    }

    /**
     * Answers with as many ads as the slot asks for (at least one).
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (TTAdSdk.takeFailure()) {
            TTAdSdk.post(() -> listener.onError(TTAdSdk.LOAD_ERROR_CODE, TTAdSdk.LOAD_ERROR_MSG));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        TTAdSdk.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    /**
     * The stand-in answers at once, so the timeout (ms) never runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (TTAdSdk.takeFailure()) {
            TTAdSdk.post(() -> listener.onSplashLoadFail(
                    new CSJAdError(TTAdSdk.LOAD_ERROR_CODE, TTAdSdk.LOAD_ERROR_MSG)));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context);
        TTAdSdk.post(() -> listener.onSplashLoadSuccess(ad), () -> listener.onSplashRenderSuccess(ad));
    }
}
