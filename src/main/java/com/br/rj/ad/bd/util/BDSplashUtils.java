/*
 * Loads a splash ad sized to the screen and, once it is cached, hands the SplashAd to the listener
 * through doShowBDSplashView. Dismissal, load failure, cache failure and landing-page close each
 * call goToMainActivity independently, so a listener may receive that call more than once if the
 * SDK fires several of these events. The ad, activity and listener are held in static fields. A
 * later initFlashBDAd call replaces them before an earlier cache message is handled.
 */
package com.br.rj.ad.bd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.br.rj.ad.listener.IBDSplashListener;
import com.br.rj.ad.tt.util.UIUtils;
import com.br.rj.app.BaseApps;

public class BDSplashUtils {
    private static String TAG = "BDSplashUtils";

    private static SplashAd splashAd;
    private static Activity mActivity;
    private static IBDSplashListener mListener;

    /**
     * The callbacks use the listener passed to this call, while mHandler uses the static
     * mListener, which a newer call can replace.
     */
    public static void initFlashBDAd(Activity activity, final String codeId, final IBDSplashListener listener) {
        mListener = listener;
        mActivity = activity;
        showAdLog("codeId = " + codeId);
        SplashInteractionListener interactionListener = new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                showAdLog("onAdPresent 展示成功");
            }

            @Override
            public void onAdDismissed() {
                showAdLog("onAdDismissed");
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdFailed(String s) {
                showAdLog(" onAdFailed reason = " + s + " ///codeId = " + codeId);
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onLpClosed() {
                showAdLog("onLpClosed");
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdClick() {
                showAdLog("onAdClick");
            }

            @Override
            public void onAdSkip() {


            }

            @Override
            public void onAdExposed() {

            }

            @Override
            public void onAdCacheSuccess() {
                showAdLog("onAdCacheSuccess");
                // Showing waits for the cache to succeed rather than for onADLoaded.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onAdCacheFailed() {    //开屏广告加载失败

                if (listener != null) {
                    listener.goToMainActivity();
                }

            }

            @Override
            public void onADLoaded() {
                showAdLog("onADLoaded 请求成功");
            }
        };
        // Width and height come from the application instance rather than from the activity.
        int width = UIUtils.getScreenWidthInPx(BaseApps.getInstance());
        int height = UIUtils.getScreenHeight(BaseApps.getInstance());
        // The splash request is sized to the full screen in pixels.
        RequestParameters.Builder builder = new RequestParameters.Builder().setHeight(height).setWidth(width);
        splashAd = new SplashAd(activity, codeId, builder.build(), interactionListener);
        splashAd.load();
    }

    private static Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handing the ad to a finishing activity is avoided, and the flow falls back to the
            // main screen instead.
            if (splashAd != null && mActivity != null && !mActivity.isFinishing()) {
                if (mListener != null) {
                    mListener.doShowBDSplashView(splashAd);
                }
            } else {
                showAdLog("请先加载公益视频");
                if (mListener != null) {
                    mListener.goToMainActivity();
                }
            }
        }
    };

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
