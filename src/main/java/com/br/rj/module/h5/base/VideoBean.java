/*
 * Carries an int success flag plus coin and ecpm strings, all of which can be changed after
 * construction through setters.
 */
package com.br.rj.module.h5.base;

public class VideoBean {

    private int isSuccess;
    private String coin;
    private String ecpm;

    /**
     * Leaves ecpm null; use the three-argument constructor or setEcpm to supply it.
     */
    public VideoBean(int isSuccess, String coin) {
        this.isSuccess = isSuccess;
        this.coin = coin;
    }
    public VideoBean(int isSuccess, String coin, String ecpm) {
        this.isSuccess = isSuccess;
        this.coin = coin;
        this.ecpm = ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
