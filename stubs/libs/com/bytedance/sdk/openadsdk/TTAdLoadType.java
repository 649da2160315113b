// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
