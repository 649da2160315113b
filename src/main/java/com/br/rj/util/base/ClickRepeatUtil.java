package com.br.rj.util.base;

/**
 * Drops repeated taps. isFastClick returns true when the tap is allowed, that is when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last allowed tap; a tap inside that window
 * returns false and does not restart the window.
 */
public class ClickRepeatUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000L;
    /** Far enough in the past that the very first tap is always allowed. */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
