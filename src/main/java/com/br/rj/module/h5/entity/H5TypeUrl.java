package com.br.rj.module.h5.entity;

/**
 * 一个入口（导航、菜单、轮播图或 H5 页面要求的跳转）：名称、图标、图片，以及跳转方式 type 和地址
 * url。 resource_id 不为 0 时用本地图标。
 */
public class H5TypeUrl {
    private int id;
    private String name;
    private String icon;
    private String image;
    private int type;
    private String url;
    private String title;
    private int resource_id;

    public H5TypeUrl() {
    }

    public H5TypeUrl(int id, String name, int resource_id) {
        this.id = id;
        this.name = name;
        this.resource_id = resource_id;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public int getResource_id() {
        return resource_id;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }
}
