package com.br.rj.ad.listener;

import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通的开屏广告回调
 */
public interface IGDTSplashListener extends ISplashListener {
    /**
     * 开屏加载完成即可显示
     */
    void doShowGDTSplashView(SplashAD splashAD);
}
