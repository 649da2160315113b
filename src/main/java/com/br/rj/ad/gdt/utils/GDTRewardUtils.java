/*
 * Loads a GDT rewarded video and shows it as soon as it loads. Results go to an IAdRequestListener
 * and to RewardHttpUtil helpers. showReward registers the activity, code and platform "1" with the
 * parent, shows a progress dialog and starts the load. onADLoad posts to mHandler, which calls
 * showAD on the inherited mActivity. Reward, click, load failure and video duration are passed to
 * the parent's do* methods.
 */
package com.br.rj.ad.gdt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.br.rj.ad.RewardHttpUtil;
import com.br.rj.ad.listener.IAdRequestListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardUtils extends RewardHttpUtil {

    /**
     * The single RewardVideoAD is shared by every listener and the handler, so a second showReward
     * call replaces the ad that earlier callbacks and the handler see.
     */
    private static RewardVideoAD mRewardVideoAd;
    private static String TAG = "GDTRewardUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void showReward(final Activity activity, String code, final IAdRequestListener listener) {

        showAdLog("realCode = " + code);
        // Registered before the load starts, so the parent's state is in place when any callback
        // below runs.
        setActivity(activity, code, getCurrentPlatform(), listener);
        showProgressDialog("加载中");
        RewardVideoADListener rewardVideoListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                showAdLog("onADLoad ");
                dismissProgressDialog();
                // If isValid fails for this platform, the ad is never shown, but the dialog has
                // already been dismissed.
                if (!isValid(getCurrentPlatform())) {
                    return;
                }
                mHandler.sendEmptyMessage(0);


                // Duration is reported only when it is non-zero.
                if (mRewardVideoAd != null && mRewardVideoAd.getVideoDuration() != 0) {
                    int videoDuration = mRewardVideoAd.getVideoDuration();
                    doVideoDuration(videoDuration);
                }

            }

            @Override
            public void onVideoCached() {
                showAdLog("onVideoCached ");
            }

            @Override
            public void onADShow() {
                showAdLog("onADShow ");
            }

            @Override
            public void onADExpose() {
                showAdLog("onADExpose ");
            }

            @Override
            public void onReward(Map<String, Object> map) {

                showAdLog("onRewardVerify map=" + JSON.toJSONString(map) + " ecpm1 = " + (mRewardVideoAd != null ? mRewardVideoAd.getECPM() : "mRewardVideoAd为空"));
                if (listener != null) {
                    listener.onSuccess("");
                }

                // ECPM is sent as its string value, or "-2" when the ad object is null or its ECPM
                // is 0; for example ECPM 150 sends "150". onSuccess has already fired by this
                // point, whatever the ECPM.
                if (mRewardVideoAd != null) {

                    if (mRewardVideoAd.getECPM() != 0) {
                        doECPM(String.valueOf(mRewardVideoAd.getECPM()));
                    } else {
                        doECPM("-2");
                    }
                } else {
                    doECPM("-2");
                }
            }

            @Override
            public void onADClick() {
                showAdLog("onADClick ");
                doClick();
            }

            @Override
            public void onVideoComplete() {
                showAdLog("onVideoComplete ");
            }

            @Override
            public void onADClose() {
                showAdLog("onADClose ");
            }

            @Override
            public void onError(AdError adError) {
                showAdLog("onError adError = " + JSON.toJSONString(adError));
                dismissProgressDialog();

                // The caller gets onReqFail only when isValid passes, but doLoadFail runs on every
                // error.
                if (isValid(getCurrentPlatform())) {
                    if (listener != null) {
                        listener.onReqFail();
                    }
                }

                doLoadFail();
            }
        };

        mRewardVideoAd = new RewardVideoAD(activity, code, rewardVideoListener);
        mRewardVideoAd.loadAD();
        showAdLog("onReqGDT code = " + code);
    }

    /**
     * Showing is deferred to this handler's message queue instead of running inside onADLoad, and
     * isValid is checked again when the message is handled.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!isValid(getCurrentPlatform())) {
                return;
            }

            // The ad is shown only while the activity is alive; otherwise it is only logged and no
            // listener is told.
            if (mRewardVideoAd != null && mActivity != null && !mActivity.isFinishing()) {
                mRewardVideoAd.showAD(mActivity);
                // removeDelay runs only after showAD has been called.
                removeDelay();
            } else {
                showAdLog("请先加载广告");
            }
        }
    };

    /**
     * Fixed platform id "1", used by setActivity and by every isValid check in this class.
     */
    public static String getCurrentPlatform() {
        return "1";
    }






}
