// Stand-in for the Pangle/GroMore ad SDK's mediation layer (not served by any registry here): only
// the members this app calls. The mediation view of one loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    /**
     * True while the ad can still be shown: loaded, not shown, not destroyed.
     */
    boolean isReady();

    /**
     * The price and source of the ad that is (or will be) shown.
     */
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
