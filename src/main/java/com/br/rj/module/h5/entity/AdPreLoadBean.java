package com.br.rj.module.h5.entity;

/**
 * H5 页面看激励视频时带来的参数：是否预加载、看完后是否加载下一个、广告位。
 */
public class AdPreLoadBean {
    private int is_ad_preload; // 0 表示不预加载，其他值表示预加载
    private int is_load_next;
    private int ad_pos;

    public int getIs_ad_preload() {
        return is_ad_preload;
    }

    public void setIs_ad_preload(int is_ad_preload) {
        this.is_ad_preload = is_ad_preload;
    }

    public int getIs_load_next() {
        return is_load_next;
    }

    public void setIs_load_next(int is_load_next) {
        this.is_load_next = is_load_next;
    }

    public int getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(int ad_pos) {
        this.ad_pos = ad_pos;
    }
}
