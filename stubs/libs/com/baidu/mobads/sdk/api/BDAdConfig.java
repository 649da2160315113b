// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served by any registry here): only
// the members this app calls. It serves no real ad: init succeeds, and every load answers on the
// main looper through the SDK's own callbacks with an ad that shows a plain "广告" view, plays
// nothing and pays its reward when shown.
//
// Failure switch for tests: set BDAdConfig.failNextLoad = true and the next load call
// (RewardVideoAd.load, ExpressInterstitialAd.load, BaiduNativeManager.loadExpressAd, SplashAd.load)
// reports its failure callback (onAdFailed / onNativeFail) with LOAD_ERROR_MSG instead of an ad.
// The load that reads the switch resets it. Likewise BDAdConfig.rejectNextReward = true has the
// next shown reward video report its reward as not verified.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BDAdConfig {

    public static boolean failNextLoad;
    public static boolean rejectNextReward;

    static final int LOAD_ERROR_CODE = 3040;
    static final String LOAD_ERROR_MSG = "没有广告";

    private static BDAdConfig current;

    private final Context context;
    private final String appName;
    private final String appsid;

    private BDAdConfig(Context context, Builder b) {
        this.context = context;
        this.appName = b.appName;
        this.appsid = b.appsid;
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }

    /**
     * Always succeeds; makes this the SDK's settings.
     */
    public void init() {
        current = this;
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

    /**
     * The text a stand-in ad view shows.
     */
    static TextView adLabel(Context context) {
        TextView label = new TextView(context);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }
}
