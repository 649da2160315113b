package com.br.rj.util.base;

import android.app.Activity;
import android.view.View;

/**
 * Window helpers.
 */
public class ViewUtils {

    /**
     * Immersive layout: the content is laid out under the status and navigation bars, which stay
     * visible.
     */
    public static void setImmersionStateMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
