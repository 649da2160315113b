/*
 * Two int switches read from a status response, named in snake_case. Both are 0 until set.
 */
package com.br.rj.ad.tt.entity;

public class AdStatusResp {
    private int is_give_ad;//是否展示广告
    private int is_give_data;//是否展示真实数据

    public int getIs_give_ad() {
        return is_give_ad;
    }

    public void setIs_give_ad(int is_give_ad) {
        this.is_give_ad = is_give_ad;
    }

    public int getIs_give_data() {
        return is_give_data;
    }

    public void setIs_give_data(int is_give_data) {
        this.is_give_data = is_give_data;
    }
}
