// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. One ad request; the stand-in reads the code id, the ad count and the reward.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    final String codeId;
    final int adCount;
    final String rewardName;
    final int rewardAmount;
    private final TTAdLoadType adLoadType;
    private final int orientation;
    private final MediationAdSlot mediationAdSlot;
    private final String userId;
    private final String mediaExtra;
    private final boolean supportDeepLink;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int imageWidth;
    private final int imageHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
        adLoadType = b.adLoadType;
        orientation = b.orientation;
        mediationAdSlot = b.mediationAdSlot;
        userId = b.userId;
        mediaExtra = b.mediaExtra;
        supportDeepLink = b.supportDeepLink;
        expressViewWidth = b.expressViewWidth;
        expressViewHeight = b.expressViewHeight;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private String rewardName;
        private int rewardAmount;
        private TTAdLoadType adLoadType;
        private int orientation;
        private MediationAdSlot mediationAdSlot;
        private String userId;
        private String mediaExtra;
        private boolean supportDeepLink;
        private float expressViewWidth;
        private float expressViewHeight;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        /**
         * Sizes in dp.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        /**
         * Sizes in pixels.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
