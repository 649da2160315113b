// Stand-in for the Pangle/GroMore ad SDK's mediation layer (not served by any registry here): only
// the members this app calls. The mediation view of a loaded reward video.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager extends MediationBaseManager {
}
