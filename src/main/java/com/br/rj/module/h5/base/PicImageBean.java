package com.br.rj.module.h5.base;

/**
 * H5 页面回传的图片信息：error 为 "1" 时 url 可用。
 */
public class PicImageBean {
    private String error;
    private String url;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
