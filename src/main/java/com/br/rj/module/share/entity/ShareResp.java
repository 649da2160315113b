package com.br.rj.module.share.entity;

/**
 * H5 页面给的默认分享：标题、内容、图片和地址；callShareDialog 为 1 时立即弹出分享。
 */
public class ShareResp {
    private String title;
    private String content;
    private String image;
    private String url;
    private int callShareDialog;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }
}
