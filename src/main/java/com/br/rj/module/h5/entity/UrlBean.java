package com.br.rj.module.h5.entity;

/**
 * H5 页面传来的一个地址（用浏览器打开或刷新当前页）。
 */
public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
