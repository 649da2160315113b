package com.br.rj.ad.listener;

import com.baidu.mobads.sdk.api.SplashAd;

/**
 * 百度的开屏广告回调
 */
public interface IBDSplashListener extends ISplashListener {
    /**
     * 开屏加载完成即可显示
     */
    void doShowBDSplashView(SplashAd ad);
}
