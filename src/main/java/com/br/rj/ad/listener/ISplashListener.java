package com.br.rj.ad.listener;

import android.view.View;

/**
 * 开屏广告回调
 */
public interface ISplashListener {
    /**
     * 进入主页面的方法
     */
    void goToMainActivity();

    /**
     * 开屏加载完成即可显示
     */
    void doShowSplashView(View view, int platform);

}
