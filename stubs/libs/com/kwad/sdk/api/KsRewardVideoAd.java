// Stand-in for the Kuaishou ad SDK (not served by any registry here): only the members this app
// calls. A loaded reward video with a fixed price. Showing it plays nothing and answers
// onVideoPlayStart, then the reward (onRewardVerify), then onVideoPlayEnd, then onPageDismiss,
// each in its own turn of the main looper; an ad already shown answers onVideoPlayError instead.
// The bid result the app reports is recorded on the ad.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

public final class KsRewardVideoAd {
    /**
     * The price of every stand-in ad (fen).
     */
    private static final int ECPM = 100;
    private static final int PLAY_ERROR_SHOWN = 1;

    private final KsScene scene;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private int winEcpm;
    private int secondEcpm;
    private int lossReason = -1;
    private AdExposureFailedReason lossDetail;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public int getECPM() {
        return ECPM;
    }

    /**
     * Records a won bid: the winning price and the second price (fen).
     */
    public void setBidEcpm(int ecpm, int secondEcpm) {
        this.winEcpm = ecpm;
        this.secondEcpm = secondEcpm;
    }

    /**
     * Records a lost bid: the reason code and who won at what price.
     */
    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
        this.lossReason = reason;
        this.lossDetail = detail;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            KsAdSDK.post(() -> {
                if (listener != null) {
                    listener.onVideoPlayError(PLAY_ERROR_SHOWN, 0);
                }
            });
            return;
        }
        shown = true;
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardVerify();
                listener.onRewardVerify(new HashMap<>());
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        }, () -> {
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }
}
