/*
 * Holds one loaded interstitial ad from one of three SDKs: a TTFullScreenVideoAd, an
 * ExpressInterstitialAd or a UnifiedInterstitialAD. type records which one is present. There is no
 * constructor beyond the default, so every ad field starts null and type starts at 0.
 */
package com.br.rj.ad.tt.entity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialBean {
    private int type;
    private TTFullScreenVideoAd ttAd;
    private ExpressInterstitialAd bdAd;
    private UnifiedInterstitialAD iad;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TTFullScreenVideoAd getTtAd() {
        return ttAd;
    }

    public void setTtAd(TTFullScreenVideoAd ttAd) {
        this.ttAd = ttAd;
    }

    public ExpressInterstitialAd getBdAd() {
        return bdAd;
    }

    public void setBdAd(ExpressInterstitialAd bdAd) {
        this.bdAd = bdAd;
    }

    public UnifiedInterstitialAD getIad() {
        return iad;
    }

    public void setIad(UnifiedInterstitialAD iad) {
        this.iad = iad;
    }
}
