// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
// An interstitial: loadAD answers onADReceive (or onNoAD when GDTAdSdk.failNextLoad is set). It is
// valid once received, until shown, closed or destroyed. show answers onADExposure then onADClosed,
// each in its own turn of the main looper. Nothing clicks it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public final class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (GDTAdSdk.failNextLoad) {
            GDTAdSdk.failNextLoad = false;
            main.post(() -> listener.onNoAD(new AdError(GDTAdSdk.LOAD_ERROR_CODE, GDTAdSdk.LOAD_ERROR_MSG)));
            return;
        }
        main.post(() -> {
            if (!destroyed) {
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown && !closed && !destroyed;
    }

    public void show() {
        if (isValid()) {
            shown = true;
            main.post(() -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
                main.post(() -> {
                    if (!closed && !destroyed) {
                        closed = true;
                        listener.onADClosed();
                    }
                });
            });
        }
    }

    public void close() {
        closed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
