package com.br.rj.http.bean.entity;

/**
 * 看广告领奖励的请求：群 id、金币类型和广告次数。
 */
public class VideoRewardReq {
    private String group_id;
    private String coin_type;
    private String ad_nums;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(String coin_type) {
        this.coin_type = coin_type;
    }

    public String getAd_nums() {
        return ad_nums;
    }

    public void setAd_nums(String ad_nums) {
        this.ad_nums = ad_nums;
    }
}
