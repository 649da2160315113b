// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    /**
     * Sizes in dp, or FULL_WIDTH / AUTO_HEIGHT.
     */
    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
