package com.br.rj.module.h5.entity;

/**
 * 一篇可转发的文章：地址、标题、描述、封面；H5 的确认弹框也借用它的标题、描述和两个按钮文字。
 */
public class ArticleClipboardItem {
    private String url;
    private String title;
    private String description;
    private String cover;
    private String btn_close;
    private String btn_open;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBtn_close() {
        return btn_close;
    }

    public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
    }

    public String getBtn_open() {
        return btn_open;
    }

    public void setBtn_open(String btn_open) {
        this.btn_open = btn_open;
    }
}
