// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app calls.
// One express native ad: its view stays empty until render() puts the "广告" label in it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class ExpressResponse {
    private final FrameLayout view;
    private boolean rendered;

    ExpressResponse(Context context) {
        view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            view.addView(BDAdConfig.adLabel(view.getContext()));
        }
    }
}
