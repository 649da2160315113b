// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk, not served by any registry
// here): only the members this app calls. It serves no real ad: init succeeds, and every load
// answers on the main looper through the SDK's own callbacks with an ad object that shows a plain
// "广告" view, plays nothing and pays its reward when shown.
//
// Failure switch for tests: set TTAdSdk.failNextLoad = true and the next load call (reward video,
// full-screen video, native express or splash) reports its error callback with LOAD_ERROR_CODE
// instead of an ad. The switch resets itself when that load is made.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TTAdSdk {

    public static boolean failNextLoad;

    static final int LOAD_ERROR_CODE = 20001;
    static final String LOAD_ERROR_MSG = "没有可用的广告";
    static final int NOT_INIT_CODE = 4000;
    /**
     * The price of every stand-in ad, as the eCPM string the mediation layer reports (fen).
     */
    static final String ECPM = "100";

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    /**
     * Succeeds once init has been given a config.
     */
    public static void start(Callback callback) {
        post(() -> {
            if (callback == null) {
                return;
            }
            if (config == null) {
                callback.fail(NOT_INIT_CODE, "TTAdSdk.init 未调用");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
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
        if (i >= steps.length) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            steps[i].run();
            postFrom(steps, i + 1);
        });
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
