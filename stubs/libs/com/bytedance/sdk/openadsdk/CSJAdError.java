// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. The app only passes it on.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
