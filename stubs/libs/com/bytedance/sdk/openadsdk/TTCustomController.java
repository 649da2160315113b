// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. The app's say over which device data the SDK may read; these are the defaults a
// subclass falls back to. The stand-in reads no device data at all.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    /**
     * Null lets the SDK read the address itself.
     */
    public String getMacAddress() {
        return null;
    }

    /**
     * Null lets the SDK read the id itself.
     */
    public String getAndroidId() {
        return null;
    }

    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
