// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app calls.
// Loads express native ads: onNativeLoad with one ad, or onNativeFail when BDAdConfig.failNextLoad
// is set.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg, ExpressResponse response);

        void onNoAd(int code, String msg, ExpressResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (BDAdConfig.takeFailure()) {
            BDAdConfig.post(() -> listener.onNativeFail(BDAdConfig.LOAD_ERROR_CODE, BDAdConfig.LOAD_ERROR_MSG, null));
            return;
        }
        List<ExpressResponse> ads = Collections.singletonList(new ExpressResponse(context));
        BDAdConfig.post(() -> listener.onNativeLoad(ads));
    }
}
