package com.br.rj.module.setting.entity;

/**
 * 一行菜单：名称、编号；url 有值时点击跳转，type 为 1 时 url 是原生页面名，为 2 时是 H5 地址。
 */
public class AboutShowBean {
    private int id;
    private String name;
    private String url;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
