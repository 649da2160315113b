/*
 * Pairs a loaded TTRewardVideoAd with its AdEcpmBean under a String id. IPreLoadListener passes
 * this same type to both onSuccess and onFail.
 */
package com.br.rj.ad.tt.entity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PreBean {
    private String id;
    private TTRewardVideoAd ttAd;
    private AdEcpmBean bean;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TTRewardVideoAd getTtAd() {
        return ttAd;
    }

    public void setTtAd(TTRewardVideoAd ttAd) {
        this.ttAd = ttAd;
    }

    public AdEcpmBean getBean() {
        return bean;
    }

    public void setBean(AdEcpmBean bean) {
        this.bean = bean;
    }
}
