// Stand-in for the Pangle/GroMore ad SDK's mediation layer (not served by any registry here): only
// the members this app calls. The mediation part of an ad request: reward and per-network extras.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot {
    private final String rewardName;
    private final int rewardAmount;
    private final Map<String, Object> extras;

    private MediationAdSlot(Builder b) {
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
        extras = new HashMap<>(b.extras);
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;
        private final Map<String, Object> extras = new HashMap<>();

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * Data handed through to one ad network, keyed by the network's name.
         */
        public Builder setExtraObject(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
