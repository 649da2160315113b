/*
 * Carries coin values for one response: two String coin-type fields and three ints, is_do, coin
 * and ads_coin, each read and written through a plain getter and setter with no checks or derived
 * values.
 */
package com.br.rj.http.bean.entity;

public class EnvelopesResp {

    private String coinType;
    private String coinTypeVideo;
    private int is_do;
    /**
     * coin and ads_coin are stored separately; nothing here adds them into a total.
     */
    private int coin;
    private int ads_coin;

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getCoinTypeVideo() {
        return coinTypeVideo;
    }

    public void setCoinTypeVideo(String coinTypeVideo) {
        this.coinTypeVideo = coinTypeVideo;
    }

    public int getIs_do() {
        return is_do;
    }

    public void setIs_do(int is_do) {
        this.is_do = is_do;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getAds_coin() {
        return ads_coin;
    }

    public void setAds_coin(int ads_coin) {
        this.ads_coin = ads_coin;
    }
}
