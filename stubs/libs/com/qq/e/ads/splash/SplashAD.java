// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
// A splash ad fetched without showing: fetchAdOnly answers onADLoaded with the time (elapsed
// realtime, ms) until which it may be shown, or onNoAD when GDTAdSdk.failNextLoad is set. The
// stand-in answers at once, so the fetch timeout never runs out.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public final class SplashAD {
    private static final long VALID_MS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private long expireTimestamp;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        Handler main = new Handler(Looper.getMainLooper());
        if (GDTAdSdk.failNextLoad) {
            GDTAdSdk.failNextLoad = false;
            main.post(() -> listener.onNoAD(new AdError(GDTAdSdk.LOAD_ERROR_CODE, GDTAdSdk.LOAD_ERROR_MSG)));
            return;
        }
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        main.post(() -> listener.onADLoaded(expireTimestamp));
    }
}
