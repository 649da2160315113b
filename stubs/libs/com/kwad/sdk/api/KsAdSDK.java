// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry here): only the
// members this app calls. It serves no real ad: init succeeds, and every load answers on the main
// looper through the SDK's own callbacks with an ad that plays nothing and pays its reward when
// shown. Bid results the app reports (setBidEcpm, reportAdExposureFailed) are only recorded.
//
// Failure switch for tests: set KsAdSDK.failNextLoad = true and the next
// KsLoadManager.loadRewardVideoAd call answers onError(LOAD_ERROR_CODE, ...) instead of an ad. The
// load that reads the switch resets it.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {

    public static boolean failNextLoad;

    static final int LOAD_ERROR_CODE = 40003;
    static final String LOAD_ERROR_MSG = "没有广告";

    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    /**
     * Always succeeds.
     */
    public static boolean init(Context context, SdkConfig config) {
        KsAdSDK.config = config;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * Reads and clears the failure switch; called once per load.
     */
    static boolean takeFailure() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    /**
     * Runs the steps on the main looper one after another, each in its own turn of the looper.
     */
    static void post(Runnable... steps) {
        postFrom(steps, 0);
    }

    private static void postFrom(Runnable[] steps, int i) {
        if (i < steps.length) {
            new Handler(Looper.getMainLooper()).post(() -> {
                steps[i].run();
                postFrom(steps, i + 1);
            });
        }
    }
}
