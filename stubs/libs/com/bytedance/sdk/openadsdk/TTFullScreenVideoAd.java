// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. A loaded full-screen video; the app sets no interaction listener on it, so showing it
// only uses it up.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity) {
        shown = true;
    }
}
