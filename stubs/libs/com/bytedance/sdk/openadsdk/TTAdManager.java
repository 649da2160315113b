// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    /**
     * The context (an activity in this app) is the one the ad views are made with.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
