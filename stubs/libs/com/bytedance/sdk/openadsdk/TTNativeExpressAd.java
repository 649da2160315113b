// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. A native express ad: its view stays empty until render() puts the "广告" label in it.
// No user is there to dislike it, so the dislike callback is only kept.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class TTNativeExpressAd {
    private final FrameLayout view;
    private boolean rendered;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            view.addView(TTAdSdk.adLabel(view.getContext()));
        }
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }
}
