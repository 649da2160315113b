// Stand-in for the Pangle/GroMore ad SDK (not served by any registry here): only the members this
// app calls. A loaded reward video: ready until shown or destroyed. Showing it plays nothing and
// answers onAdShow, then the reward (valid, with the slot's reward name and amount), then
// onVideoComplete, then onAdClose, each in its own turn of the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.UUID;

public final class TTRewardVideoAd {

    private final AdSlot slot;
    private final MediationAdEcpmInfo ecpmInfo;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    private final MediationRewardManager mediationManager = new MediationRewardManager() {
        @Override
        public boolean isReady() {
            return !shown && !destroyed;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return ecpmInfo;
        }

        @Override
        public void destroy() {
            destroyed = true;
            listener = null;
        }
    };

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        this.ecpmInfo = new MediationAdEcpmInfo("pangle", slot.codeId, TTAdSdk.ECPM,
                UUID.randomUUID().toString());
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * An ad that was already shown or destroyed answers onVideoError instead.
     */
    public void showRewardVideoAd(Activity activity) {
        if (!mediationManager.isReady()) {
            TTAdSdk.post(() -> {
                if (listener != null) {
                    listener.onVideoError();
                }
            });
            return;
        }
        shown = true;
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
