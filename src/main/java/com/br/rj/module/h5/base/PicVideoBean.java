package com.br.rj.module.h5.base;

/**
 * H5 页面要下载的文件：地址和类型。
 */
public class PicVideoBean {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
