// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e, not served by any registry here):
// only the members this app calls. It serves no real ad: init succeeds, and every load answers on
// the main looper through the SDK's own callbacks with an ad object that shows a plain "广告" view,
// plays nothing and pays its reward when shown.
//
// Failure switch for tests: set GDTAdSdk.failNextLoad = true and the next load call
// (RewardVideoAD.loadAD, NativeExpressAD.loadAD, SplashAD.fetchAdOnly, UnifiedInterstitialAD.loadAD)
// reports its error callback (onError / onNoAD) with an AdError of code LOAD_ERROR_CODE instead of
// an ad. The load that reads the switch resets it.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    public static boolean failNextLoad;

    public static final int LOAD_ERROR_CODE = 5004;
    public static final String LOAD_ERROR_MSG = "没有广告";

    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
