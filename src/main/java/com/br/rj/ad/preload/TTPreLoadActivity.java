/*
 * Runs rewarded video ads for activities built on this base class. It keeps up to two preloaded
 * ads in adBean1 and adBean2, shows the first one when its mediation manager is ready, and
 * otherwise loads an ad directly through RewardUtilControl. It can also grant a reward without a
 * video by posting a delayed message to mGiveHandler. showAd throttles calls and runs a cool-time
 * check whose onLookVideo callback leads to showCanAd. From there, either doShowPreLoad or
 * doDirectlyAd runs. Closing a shown ad moves the second slot into the first, and onDestroy drops
 * pending grants and destroys both mediation managers.
 */
package com.br.rj.ad.preload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.ad.listener.IHttpSkipListener;
import com.br.rj.ad.preload.frozen.BidPreFrozenUtil;
import com.br.rj.ad.tt.entity.PreBean;
import com.br.rj.ad.tt.listener.IAdUploadListener;
import com.br.rj.ad.tt.listener.IPreLoadListener;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public abstract class TTPreLoadActivity extends BaseActivity {

    /**
     * Slot one holds the ad that showCanAd shows next, and slot two is a spare that onAdClose
     * moves into slot one. Both are instance fields, so each activity keeps its own pair.
     */
    private PreBean adBean1;
    private PreBean adBean2;

    private static long lastClickTimeAd;
    /**
     * The field is static, so the one-second throttle in isFastClick is shared by every instance
     * of every subclass.
     */
    private static long lastClickTimeAd2;
    private static final int MIN_CLICK_DELAY_TIME_AD = 1000;

    /**
     * isReward is reset to false before each showing and set in onRewardArrived, so onSkippedVideo
     * can tell whether the skip came after a valid reward.
     */
    private boolean isReward;

    private static String TAG1 = "TTPreLoadActivity";

    public void showAdLog(String msg) {
        lg.d(TAG1, "msg = " + msg);
    }

    @Override
    public void initNewData() {
        SPUtils.put(BaseApps.getInstance(), "AD_POS", "");
    }

    /**
     * Preloads a reward ad when preloading is enabled and not frozen.
     */
    public void doPreLoadAd() {

        boolean isBidPre = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AD_PRELOAD");
        showAdLog("doPreLoadAd isBidPre = " + isBidPre);
        if (isBidPre) {
            boolean isPreFrozen = BidPreFrozenUtil.isFrozen();
            showAdLog("doPreLoadAd isPreFrozen = " + isPreFrozen);
            if (!isPreFrozen) {
                // A success fills slot one if it is empty and slot two otherwise. When both slots
                // are full, a later success replaces the ad in adBean2.
                RewardUtilControl.doLoadPre(this, new IPreLoadListener() {
                    @Override
                    public void onSuccess(PreBean responseInfo) {
                        showAdLog("doPreLoadAd onSuccess");
                        // fill the first free slot
                        if (adBean1 != null) {
                            adBean2 = responseInfo;
                        } else {
                            adBean1 = responseInfo;
                        }

                    }

                    @Override
                    public void onFail(PreBean dataInfo) {
                        showAdLog("doPreLoadAd onFail");
                        BidPreFrozenUtil.dealPreFailTime(System.currentTimeMillis());

                        RewardHttpUtil.doHttp(TTPreLoadActivity.this, dataInfo.getBean());
                    }
                });
            }
        }
    }

    /**
     * Shows a preloaded ad if one is ready, otherwise loads and shows one directly.
     */
    public void showCanAd(IAdSuccessListener responseInfoListener, boolean isLoadNext, boolean isGiveData) {


        try {
            boolean isBidPre = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AD_PRELOAD");
            showAdLog("showAd isBidPre = " + isBidPre);

            if (isBidPre) {
                // The next preload starts before this showing. Because loading completes later,
                // its result usually lands in adBean2 while slot one is still occupied.
                if (isLoadNext) {
                    doPreLoadAd();
                }

                // Falls back to direct loading when slot one is empty, holds no ad object, or the
                // activity is finishing.
                if (adBean1 == null || isFinishing() || adBean1.getTtAd() == null) {
                    showAdLog("doDirectlyAd 2");
                    doDirectlyAd(responseInfoListener, isGiveData);
                } else {
                    TTRewardVideoAd mttRewardVideoAd = adBean1.getTtAd();
                    MediationBaseManager mediationManager = mttRewardVideoAd.getMediationManager();
                    boolean isReady = mediationManager != null && mediationManager.isReady();
                    showAdLog("doShowPreLoad mediationManager.isReady() = " + isReady);
                    // Both slots are dropped, not just slot one, so the next successful preload
                    // fills slot one again.
                    if (mediationManager == null || !mediationManager.isReady()) {
                        // preloaded ads are no longer usable
                        adBean1 = null;
                        adBean2 = null;
                        showAdLog("doDirectlyAd 1");
                        doDirectlyAd(responseInfoListener, isGiveData);
                    } else {
                        // A valid reward updates the cool time and reports onSuccess(false). An
                        // invalid reward or a video error becomes a delayed grant when isGiveData
                        // is true, and an error otherwise. A skip before any reward is reported as
                        // an error.
                        doShowPreLoad(new IHttpSkipListener() {
                            @Override
                            public void onSuccess(String msg) {
                                RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
                                if (responseInfoListener != null) {
                                    responseInfoListener.onSuccess(false);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (isGiveData) {
                                    doGiveData(responseInfoListener);
                                } else {
                                    if (responseInfoListener != null) {
                                        responseInfoListener.onError("");
                                    }
                                }
                            }

                            @Override
                            public void onSkip() {
                                if (responseInfoListener != null) {
                                    responseInfoListener.onError("");
                                }
                            }
                        });
                    }
                }
            } else {
                showAdLog("doDirectlyAd1 3");
                doDirectlyAd(responseInfoListener, isGiveData);
            }
        } catch (Exception e) {
            showAdLog("doDirectlyAd1 4");
            doDirectlyAd(responseInfoListener, isGiveData);
        }


    }

    /**
     * Shows an ad for the given position once the cool-down check allows it.
     */
    public void showAd(String adPos, IAdSuccessListener responseInfoListener, boolean isLoadNext) {
        showAdLog("showAd isLoadNext = " + isLoadNext);

        // isFastClick returns true only when at least 1000 ms have passed since the last accepted
        // call. Otherwise the call is ignored and the listener hears nothing. Example: calls at 0
        // ms and 600 ms mean the second is dropped, while a call at 1000 ms is accepted.
        if (isFastClick()) {
            // The position is stored before the cool-time check runs.
            SPUtils.put(BaseApps.getInstance(), "AD_POS", adPos);
            // onSuccess grants the reward after a delay with no video, and onError reports
            // failure. onLookVideo goes on to show an ad, passing along the isGiveData value
            // chosen by the check.
            RewardUtilControl.doHasFinishCoolTime(adPos, this, new IAdUploadListener() {
                @Override
                public void onSuccess() {
                    doGiveData(responseInfoListener);
                }

                @Override
                public void onError() {
                    if (responseInfoListener != null) {
                        responseInfoListener.onError("");
                    }
                }

                @Override
                public void onLookVideo(boolean isGiveData) {

                    showCanAd(responseInfoListener, isLoadNext, isGiveData);


                }
            });
        }
    }

    /**
     * Loads and shows an ad without using the preloaded ones.
     */
    private void doDirectlyAd(IAdSuccessListener responseInfoListener, boolean isGiveData) {
        // When isType is true, the result goes to the delayed grant. When it is false, it is
        // handled like a finished preloaded showing: the cool time is updated and the caller gets
        // onSuccess(false).
        RewardUtilControl.doLookAfter(this, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isType) {
                if (isType) {
                    doGiveData(responseInfoListener);
                } else {
                    RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
                    if (responseInfoListener != null) {
                        responseInfoListener.onSuccess(false);
                    }
                }

            }

            @Override
            public void onError(String error) {
                if (responseInfoListener != null) {
                    responseInfoListener.onError("");
                }
            }
        }, isGiveData);
    }

    // shows a progress dialog and reports success after the configured delay in seconds
    private void doGiveData(IAdSuccessListener responseInfoListener) {
        showProgressDialog("\u52a0\u8f7d\u4e2d");
        int adDelayTime = SPUtils.getInt(BaseApps.getInstance(), "AD_DELAY_TIME");
        showAdLog("doGiveData adDelayTime = " + adDelayTime);
        // AD_DELAY_TIME is read as seconds, and any value of zero or less uses 5. Example: 3 gives
        // a 3000 ms delay, and 0 gives 5000 ms.
        int defaultDelayTime = adDelayTime > 0 ? adDelayTime : 5;
        showAdLog("doGiveData defaultDelayTime = " + defaultDelayTime);
        // The message carries this call's listener, so a second call before the delay ends
        // queues its own grant.
        mGiveHandler.sendMessageDelayed(mGiveHandler.obtainMessage(0, responseInfoListener), defaultDelayTime * 1000L);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage, the dialog dismissal and the listener callback all run on that thread.
     */
    private Handler mGiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            // msg.obj is the listener passed to doGiveData. A null listener skips both the
            // callback and the cool-time update, but the dialog is still dismissed.
            IAdSuccessListener listener = (IAdSuccessListener) msg.obj;
            if (listener != null) {
                listener.onSuccess(true);

                showAdLog("doPreLoadAd mGiveHandler = ");
                RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
            }
        }
    };

    /**
     * Reached only after showCanAd has found adBean1 ready. If this guard fails because the
     * activity is finishing, nothing is shown and the listener is never called.
     */
    private void doShowPreLoad(IHttpSkipListener responseInfoListener) {
        if (adBean1 != null && !isFinishing()) {
            TTRewardVideoAd mttRewardVideoAd = adBean1.getTtAd();

            // The manager is captured once for all callbacks, whereas the callbacks read adBean1
            // again each time, and onAdClose may already have replaced it.
            MediationRewardManager mediationManager = mttRewardVideoAd.getMediationManager();
            isReward = false;
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    showAdLog("onAdShow \u89c6\u9891\u5e7f\u544a\u5c55\u793a\u56de\u8c03");
                    boolean isSave = false;
                    if (mediationManager != null) {
                        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                        if (showEcpm != null) {
                            isSave = true;
                            // Reports the shown ad's eCPM with type 2. When the manager or eCPM is
                            // missing, setmPlatform records the platform instead.
                            RewardHttpUtil.doSetInfo(TTPreLoadActivity.this,
                                    adBean1 != null && adBean1.getBean() != null ? adBean1.getBean() : null,
                                    showEcpm, 2);
                        }
                    }
                    showAdLog("onAdShow \u89c6\u9891\u5e7f\u544a\u5c55\u793a\u56de\u8c03 mediationManager = " + (mediationManager != null));
                    showAdLog("onAdShow \u89c6\u9891\u5e7f\u544a\u5c55\u793a\u56de\u8c03 isSave = " + isSave);
                    if (!isSave) {
                        if (adBean1 != null && adBean1.getBean() != null) {
                            RewardHttpUtil.setmPlatform(TTPreLoadActivity.this, adBean1.getBean(), "2");
                        }
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    showAdLog("onAdVideoBarClick = \u5e7f\u544a\u7684\u4e0b\u8f7dbar\u70b9\u51fb\u56de\u8c03");
                    RewardHttpUtil.doClick();
                }

                @Override
                public void onAdClose() {
                    showAdLog("onAdClose = \u89c6\u9891\u5e7f\u544a\u5173\u95ed\u56de\u8c03");
                    // the shown ad is used up; promote the second preloaded ad if present
                    adBean1 = null;

                    if (adBean2 != null && adBean2.getTtAd() != null) {
                        showAdLog("onAdClose adBean2\u6709\u6548");
                        adBean1 = adBean2;
                        adBean2 = null;
                    }

                }

                @Override
                public void onVideoComplete() {
                    showAdLog("onVideoComplete =\u89c6\u9891\u64ad\u653e\u5b8c\u6210\u56de\u8c03");

                }

                @Override
                public void onVideoError() {
                    showAdLog("onVideoError = \u89c6\u9891\u5e7f\u544a\u64ad\u653e\u9519\u8bef\u56de\u8c03");
                    // The error goes to the listener. Through showCanAd, that becomes a delayed
                    // grant when isGiveData is true.
                    RewardHttpUtil.doLoadFail();
                    if (responseInfoListener != null) {
                        responseInfoListener.onError("");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    // The flag is stored before branching, so a skip that follows a valid reward
                    // does not also report onSkip.
                    isReward = isRewardValid;

                    if (isRewardValid) {
                        if (mediationManager != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            showAdLog("onRewardArrived showEcpm= " + (showEcpm != null));

                            if (showEcpm != null) {
                                // The real eCPM is saved under AD_ECPM_REAL only for a valid
                                // reward whose manager returns a show eCPM. In every other
                                // valid-reward case, doECPM receives "-2".
                                SPUtils.put(BaseApps.getInstance(), "AD_ECPM_REAL", showEcpm.getEcpm());
                                RewardHttpUtil.doSetInfo(TTPreLoadActivity.this, showEcpm, 3);
                            } else {
                                RewardHttpUtil.doECPM("-2");
                            }
                        } else {
                            RewardHttpUtil.doECPM("-2");
                        }

                        if (responseInfoListener != null) {
                            responseInfoListener.onSuccess("");
                        }
                    } else {
                        if (responseInfoListener != null) {
                            responseInfoListener.onError("");
                        }
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // After a valid reward, the listener has already received onSuccess and is not
                    // told about the skip. doSkip still runs either way.
                    if (!isReward) {
                        if (responseInfoListener != null) {
                            responseInfoListener.onSkip();
                        }
                    }
                    showAdLog("onSkippedVideo \u89c6\u9891\u5e7f\u544a\u8df3\u8fc7\u56de\u8c03");
                    RewardHttpUtil.doSkip();

                }

            });
            // The interaction listener is set before this call, so every callback of this showing
            // reaches it.
            mttRewardVideoAd.showRewardVideoAd(this);
            RewardUtilControl.showAdLog(" \u5c55\u793a doShowPreLoad mttRewardVideoAd =");
        }
    }


    @Override
    protected void onDestroy() {
        // A grant still waiting is dropped. Both slots release their mediation managers.
        // Exceptions are swallowed so a failure on adBean1 does not stop adBean2 from being
        // released.
        super.onDestroy();
        // Passing null removes every queued message, so a delayed grant cannot call a listener
        // after destruction.
        mGiveHandler.removeCallbacksAndMessages(null);
        try {
            if (adBean1 != null) {
                TTRewardVideoAd mttRewardVideoAd = adBean1.getTtAd();
                if (mttRewardVideoAd != null && mttRewardVideoAd.getMediationManager() != null) {
                    mttRewardVideoAd.getMediationManager().destroy();
                }
            }
            if (adBean2 != null) {
                TTRewardVideoAd mttRewardVideoAd = adBean2.getTtAd();
                if (mttRewardVideoAd != null && mttRewardVideoAd.getMediationManager() != null) {
                    mttRewardVideoAd.getMediationManager().destroy();
                }
            }

        } catch (Exception e) {
        }

    }

    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // The timestamp changes only on accepted calls, so steady calls 500 ms apart pass every
        // other time: 0 accepted, 500 dropped, 1000 accepted.
        if ((currentClickTime - lastClickTimeAd2) >= MIN_CLICK_DELAY_TIME_AD) {
            lastClickTimeAd2 = currentClickTime;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

}
