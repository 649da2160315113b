package com.br.rj.module.share.entity;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一次微信分享的内容：标题、内容、地址、图片（网络地址或已生成的 Bitmap）、分享到哪里（shareType），
 * transaction 为 ShareEnum 里的分享种类，from 为来源。bitmap 不参与 JSON。
 */
public class ShareWxItem {
    private String title;
    private String content;
    private String url;
    private String shareWholeUrl;
    private String image;
    private int shareType;
    private String transaction;
    private int from;

    /**
     * 已生成的图片（海报、截图），只在内存里传递，不写进 JSON。
     */
    private Bitmap bitmap;

    @JSONField(serialize = false)
    public Bitmap getBitmap() {
        return bitmap;
    }

    @JSONField(deserialize = false)
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareWholeUrl() {
        return shareWholeUrl;
    }

    public void setShareWholeUrl(String shareWholeUrl) {
        this.shareWholeUrl = shareWholeUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
