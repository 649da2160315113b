// Stand-in for the Baidu ad SDK (not served by any registry here): only the members this app calls.
// A reward video: load answers onAdLoaded then onVideoDownloadSuccess (or onAdFailed when
// BDAdConfig.failNextLoad is set). show plays nothing and answers onAdShow, then
// onRewardVerify(true) (false when BDAdConfig.rejectNextReward is set), then playCompletion, then
// onAdClose, each in its own turn of the main looper; an ad not loaded or already shown answers
// onAdFailed instead.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final boolean useSurfaceView;
    private boolean showDialogOnSkip;
    private boolean loaded;
    private boolean shown;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        /**
         * progress: the part of the video played, 0 to 1.
         */
        void onAdClose(float progress);

        void onAdSkip(float progress);

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener,
                         boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.useSurfaceView = useSurfaceView;
    }

    public void load() {
        if (BDAdConfig.takeFailure()) {
            BDAdConfig.post(() -> listener.onAdFailed(BDAdConfig.LOAD_ERROR_MSG));
            return;
        }
        loaded = true;
        BDAdConfig.post(listener::onAdLoaded, listener::onVideoDownloadSuccess);
    }

    /**
     * Whether skipping asks the user first; nobody skips the stand-in's video.
     */
    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
        this.showDialogOnSkip = showDialogOnSkip;
    }

    public void show() {
        if (!loaded || shown) {
            BDAdConfig.post(() -> listener.onAdFailed("广告未加载或已展示"));
            return;
        }
        shown = true;
        boolean verified = !BDAdConfig.rejectNextReward;
        BDAdConfig.rejectNextReward = false;
        BDAdConfig.post(listener::onAdShow, () -> listener.onRewardVerify(verified),
                listener::playCompletion, () -> listener.onAdClose(1f));
    }
}
