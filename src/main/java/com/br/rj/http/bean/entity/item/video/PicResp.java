package com.br.rj.http.bean.entity.item.video;

/**
 * 上传文件（图片、语音）的结果：文件的网络地址。
 */
public class PicResp {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
