package com.br.rj.ad.tt.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad requests, read from the context's display metrics.
 */
public class UIUtils {

    /**
     * Screen width in dp, e.g. 1080 px at density 3 gives 360.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density <= 0 ? 1 : dm.density;
        return dm.widthPixels / density;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels to dp, rounded to the nearest whole dp, e.g. 2400 px at density 3 gives 800.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
