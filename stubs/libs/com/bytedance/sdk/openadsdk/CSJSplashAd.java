// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. A splash ad: its view shows the "广告" label. When the view is put on screen it
// answers onSplashAdShow, and after COUNTDOWN_MS on screen onSplashAdClose (count-down over).
// Nothing clicks it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class CSJSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private static final int CLOSE_TYPE_COUNTDOWN_OVER = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    private final Runnable close = () -> {
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN_OVER);
            }
        }
    };

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown) {
                    shown = true;
                    handler.post(() -> {
                        if (listener != null) {
                            listener.onSplashAdShow(CSJSplashAd.this);
                        }
                    });
                }
                if (!closed) {
                    handler.removeCallbacks(close);
                    handler.postDelayed(close, COUNTDOWN_MS);
                }
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // the count-down only runs while the ad is on screen
                handler.removeCallbacks(close);
            }
        };
        view.addView(TTAdSdk.adLabel(context));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
