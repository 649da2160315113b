/*
 * Fetches a GDT splash ad without displaying it and leaves display to the listener. initFlashGDTAd
 * stores the activity and listener in static fields, creates a SplashAD with GdtAdData.AD_TIME_OUT
 * and calls fetchAdOnly. When the ad loads, onADLoaded posts to mHandler, which passes the
 * SplashAD to doShowGDTSplashView if the activity is still alive. A dismissal, no fill, or a
 * finishing activity at show time all end with goToMainActivity.
 */
package com.br.rj.ad.gdt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.br.rj.ad.gdt.data.GdtAdData;
import com.br.rj.ad.listener.IGDTSplashListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashUtils {

    /**
     * Each initFlashGDTAd call overwrites these static fields, so the handler reads the latest
     * values, not those of the call that posted the message.
     */
    private static Activity mActivity;
    private static SplashAD splashAd;
    private static String TAG = "GDTSplashUtils";
    private static IGDTSplashListener mListener;

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void initFlashGDTAd(final Activity activity, String codeId, final IGDTSplashListener listener) {
        mListener = listener;
        mActivity = activity;
        SplashADListener splashListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                showAdLog("onADDismissed");
                // The callbacks use the listener parameter, while the handler uses mListener; the
                // two are the same object unless another call replaces mListener in between.
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                showAdLog("onNoAD AdError = " + JSON.toJSONString(adError));
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onADPresent() {
                showAdLog("onADPresent");
            }

            @Override
            public void onADClicked() {
                showAdLog("onADClicked");
            }

            @Override
            public void onADTick(long l) {
                showAdLog("onADTick");
            }

            @Override
            public void onADExposure() {
                showAdLog("onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                showAdLog("onADLoaded");
                mHandler.sendEmptyMessage(0);
            }
        };
        splashAd = new SplashAD(activity, codeId, splashListener, GdtAdData.AD_TIME_OUT);
        // The ad is fetched only; the listener's doShowGDTSplashView does the showing.
        splashAd.fetchAdOnly();

    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A missing ad or a finishing activity sends the user on through goToMainActivity
            // instead of showing a splash.
            if (splashAd != null && mActivity != null && !mActivity.isFinishing()) {
                if (mListener != null) {
                    mListener.doShowGDTSplashView(splashAd);
                }
            } else {
                showAdLog("请先加载视频");
                if (mListener != null) {
                    mListener.goToMainActivity();
                }

            }
        }
    };


}
