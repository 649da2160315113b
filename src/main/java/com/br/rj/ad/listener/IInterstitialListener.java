/*
 * Gets the interstitial bean with an integer show flag, or a failure.
 */
package com.br.rj.ad.listener;

import com.br.rj.ad.tt.entity.InterstitialBean;

/**
 * 插屏广告显示
 */

public interface IInterstitialListener {
    void onShow(InterstitialBean bean, int isShow);

    void fail();
}
