// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app calls.
// An express interstitial: load answers onADLoaded then onAdCacheSuccess (or onAdFailed when
// BDAdConfig.failNextLoad is set). show answers onADExposed then onAdClose, each in its own turn of
// the main looper; an ad not loaded, already shown or destroyed answers onADExposureFailed.
// Nothing clicks it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public final class ExpressInterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (BDAdConfig.takeFailure()) {
            BDAdConfig.post(() -> {
                if (listener != null) {
                    listener.onAdFailed(BDAdConfig.LOAD_ERROR_CODE, BDAdConfig.LOAD_ERROR_MSG);
                }
            });
            return;
        }
        loaded = true;
        BDAdConfig.post(() -> {
            if (listener != null) {
                listener.onADLoaded();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || shown || destroyed) {
            BDAdConfig.post(() -> {
                if (listener != null) {
                    listener.onADExposureFailed();
                }
            });
            return;
        }
        shown = true;
        BDAdConfig.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    /**
     * Drops the listener: a destroyed ad answers nothing more.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
