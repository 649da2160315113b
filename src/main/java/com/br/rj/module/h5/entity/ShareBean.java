package com.br.rj.module.h5.entity;

/**
 * H5 页面给的分享内容。shareRefresh 为 1 时作为本页默认分享保存，callShareDialog 为 1 时立即弹出分
 * 享。
 */
public class ShareBean {
    private String title;
    private String des;
    private String img;
    private String url;
    private String appUrl; // 有值时转发到聊天用这个地址
    private int type; // 分享方式，原样交给 ShareWxItem 的 shareType
    private int shareRefresh;
    private int callShareDialog;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareRefresh() {
        return shareRefresh;
    }

    public void setShareRefresh(int shareRefresh) {
        this.shareRefresh = shareRefresh;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }
}
