package com.br.rj.ad.listener;

import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 展示开屏广告
 */
public interface ISplashShowListener extends ISplashListener {

    /**
     * 开屏加载完成即可显示
     */
    void doShowBDSplashView(SplashAd ad);

    /**
     * 开屏加载完成即可显示
     */
    void doShowGDTSplashView(SplashAD splashAD);
}
