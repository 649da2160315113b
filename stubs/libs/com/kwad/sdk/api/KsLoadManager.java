// Stand-in for the Kuaishou ad SDK (not served by any registry here): only the members this app
// calls. A reward video load answers onRewardVideoResult then onRewardVideoAdLoad with one ad, or
// onError when KsAdSDK.failNextLoad is set.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public final class KsLoadManager {

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (KsAdSDK.takeFailure()) {
            KsAdSDK.post(() -> listener.onError(KsAdSDK.LOAD_ERROR_CODE, KsAdSDK.LOAD_ERROR_MSG));
            return;
        }
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene));
        KsAdSDK.post(() -> listener.onRewardVideoResult(ads), () -> listener.onRewardVideoAdLoad(ads));
    }
}
