// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls
// (the app's own code that makes one is not written yet). An interstitial: valid until shown,
// closed or destroyed.
package com.qq.e.ads.interstitial2;

public final class UnifiedInterstitialAD {
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    public boolean isValid() {
        return !shown && !closed && !destroyed;
    }

    public void show() {
        if (isValid()) {
            shown = true;
        }
    }

    public void close() {
        closed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
