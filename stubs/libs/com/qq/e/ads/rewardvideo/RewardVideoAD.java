// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
// A reward video: loadAD answers onADLoad then onVideoCached (or onError when
// GDTAdSdk.failNextLoad is set). showAD plays nothing and answers onADShow and onADExpose, then
// onReward, then onVideoComplete, then onADClose, each in its own turn of the main looper; an ad
// not loaded or already shown answers onError instead.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public final class RewardVideoAD {
    /**
     * The price of every stand-in ad (fen).
     */
    private static final int ECPM = 100;
    /**
     * Length of the stand-in video (ms).
     */
    private static final int VIDEO_DURATION = 15000;
    private static final int SHOW_ERROR_CODE = 5002;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (GDTAdSdk.failNextLoad) {
            GDTAdSdk.failNextLoad = false;
            post(() -> listener.onError(new AdError(GDTAdSdk.LOAD_ERROR_CODE, GDTAdSdk.LOAD_ERROR_MSG)));
            return;
        }
        loaded = true;
        post(listener::onADLoad, listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            post(() -> listener.onError(new AdError(SHOW_ERROR_CODE, "广告未加载或已展示")));
            return;
        }
        shown = true;
        Map<String, Object> reward = new HashMap<>();
        post(() -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> listener.onReward(reward), listener::onVideoComplete, listener::onADClose);
    }

    /**
     * 0 until loaded.
     */
    public int getVideoDuration() {
        return loaded ? VIDEO_DURATION : 0;
    }

    /**
     * -1 until loaded.
     */
    public int getECPM() {
        return loaded ? ECPM : -1;
    }

    /**
     * Runs the steps on the main looper one after another, each in its own turn of the looper.
     */
    private static void post(Runnable... steps) {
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
