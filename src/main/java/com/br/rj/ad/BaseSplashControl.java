package com.br.rj.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.br.rj.ad.gdt.utils.GDTSplashUtils;
import com.br.rj.ad.listener.IGDTSplashListener;
import com.br.rj.ad.listener.ISplashListener;
import com.br.rj.ad.listener.ISplashShowListener;
import com.br.rj.ad.tt.util.TTSplashUtils;
import com.br.rj.ad.util.cons.AdConstants;
import com.qq.e.ads.splash.SplashAD;

import java.util.Random;

public class BaseSplashControl {
    private static String TAG = "AdBaseSplashControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Chooses the splash network from AdConstants.getAdSplashType(). Type 2 uses TTSplashUtils,
     * and types 1 and 0 both use GDTSplashUtils. Any other type loads nothing and never calls the
     * listener.
     */
    public static void doSplash(Activity activity, ISplashShowListener listener) {
        int type = AdConstants.getAdSplashType();
        // nextInt(3) yields 0, 1 or 2, used as the index into the configured splash code ids.
        int position = new Random().nextInt(3);
        if (type == 2) {
            showAdLog("开屏 穿山甲 type = " + type + "  position = " + position);
            TTSplashUtils.initFlashTTAd(activity, AdConstants.getTTSplash(position), new ISplashListener() {
                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }

                @Override
                public void doShowSplashView(View v, int type) {
                    listener.doShowSplashView(v, type);
                }
            });
        } else if (type == 1) {
            showAdLog("开屏 bd优量汇 type = " + type);
            GDTSplashUtils.initFlashGDTAd(activity, AdConstants.getGDTSplash(position), new IGDTSplashListener() {
                @Override
                public void doShowGDTSplashView(SplashAD splashAD) {
                    listener.doShowGDTSplashView(splashAD);
                }

                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }

                // On the GDT path the splash arrives through doShowGDTSplashView, so this callback
                // is not forwarded.
                @Override
                public void doShowSplashView(View v, int type) {

                }
            });
        } else if (type == 0) {
            showAdLog("开屏 优量汇 type = " + type);
            GDTSplashUtils.initFlashGDTAd(activity, AdConstants.getGDTSplash(position), new IGDTSplashListener() {
                @Override
                public void doShowGDTSplashView(SplashAD splashAD) {
                    listener.doShowGDTSplashView(splashAD);
                }

                @Override
                public void goToMainActivity() {
                    listener.goToMainActivity();
                }

                @Override
                public void doShowSplashView(View v, int type) {

                }
            });
        }
    }
}
