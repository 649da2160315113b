// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
// A native express ad view: empty until render() puts the "广告" label in it and answers
// onRenderSuccess; the first time it is both rendered and on screen it answers onADExposure.
// Nothing clicks it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            TextView label = new TextView(getContext());
            label.setText("广告");
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
        exposeIfShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (rendered && isAttachedToWindow() && !exposed) {
            exposed = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onADExposure(this));
        }
    }
}
