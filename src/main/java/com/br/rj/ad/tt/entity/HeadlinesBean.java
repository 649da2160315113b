/*
 * Feed entry that holds either a content HeadlinesItem or an express ad view from one of three ad
 * SDKs. The int type is what tells a reader which payload is present. isRead tracks read state,
 * and list can hold a group of items.
 */
package com.br.rj.ad.tt.entity;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class HeadlinesBean {
    /**
     * item and adView are the only payload fields the two-argument constructors fill. The per-SDK
     * views must be set through their setters.
     */
    private HeadlinesItem item;
    private NativeExpressADView adView;

    private ExpressResponse bdAdView;
    /**
     * This has the same type as adView but is a separate slot. The NativeExpressADView constructor
     * fills adView, not this field.
     */
    private NativeExpressADView gdtAdView;
    private TTNativeExpressAd ttAdView;


    private boolean isRead = false;

    /**
     * Nothing in this class defines the allowed values; they are set by the code that builds these
     * beans.
     */
    private int type;

    public HeadlinesBean(){}

    public HeadlinesBean(HeadlinesItem item, int type) {
        this.item = item;
        this.type = type;
    }

    public HeadlinesBean(NativeExpressADView adView, int type) {
        this.adView = adView;
        this.type = type;
    }

    /**
     * No constructor sets this field, so it stays null until setList is called.
     */
    private List<HeadlinesItem> list;

    public ExpressResponse getBdAdView() {
        return bdAdView;
    }

    public void setBdAdView(ExpressResponse bdAdView) {
        this.bdAdView = bdAdView;
    }

    public NativeExpressADView getGdtAdView() {
        return gdtAdView;
    }

    public void setGdtAdView(NativeExpressADView gdtAdView) {
        this.gdtAdView = gdtAdView;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public List<HeadlinesItem> getList() {
        return list;
    }

    public void setList(List<HeadlinesItem> list) {
        this.list = list;
    }

    public HeadlinesItem getItem() {
        return item;
    }

    public void setItem(HeadlinesItem item) {
        this.item = item;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
