package com.br.rj.http.bean.entity;

/**
 * 开屏图：地址，以及下载后保存的图片内容（没下载过时为空）。
 */
public class SplashItem {
    private String splash_url;
    private byte[] splash_byte;

    public SplashItem() {
    }

    public SplashItem(String splash_url) {
        this.splash_url = splash_url;
    }

    public String getSplash_url() {
        return splash_url;
    }

    public void setSplash_url(String splash_url) {
        this.splash_url = splash_url;
    }

    public byte[] getSplash_byte() {
        return splash_byte;
    }

    public void setSplash_byte(byte[] splash_byte) {
        this.splash_byte = splash_byte;
    }
}
