// Stand-in for the Pangle/GroMore ad SDK's mediation layer (not served by any registry here): only
// the members this app calls. The app implements it.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
