// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app calls
// (the app loads one and hands it on; nothing in the app shows it). load answers onADLoaded then
// onAdCacheSuccess, or onAdFailed when BDAdConfig.failNextLoad is set.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        if (BDAdConfig.takeFailure()) {
            BDAdConfig.post(() -> listener.onAdFailed(BDAdConfig.LOAD_ERROR_MSG));
            return;
        }
        loaded = true;
        BDAdConfig.post(listener::onADLoaded, listener::onAdCacheSuccess);
    }
}
