package com.br.rj.http.bean.entity;

/**
 * 聊天页的一个悬浮图标：图标和地址。应用里没有代码读取它的字段。
 */
public class ChatFloatBean {
    private int id;
    private String icon;
    private String url;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
