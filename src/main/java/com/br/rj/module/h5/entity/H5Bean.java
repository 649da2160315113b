package com.br.rj.module.h5.entity;

/**
 * 打开 H5 页面的参数：地址、标题、描述、图片，以及页面的显示方式。
 */
public class H5Bean {
    private String url;
    private String title;
    private String des;
    private String img;
    private String name;
    private int type;
    private int hideShareIcon;

    public H5Bean() {
    }

    public H5Bean(String url, String title) {
        this.url = url;
        this.title = title;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHideShareIcon() {
        return hideShareIcon;
    }

    public void setHideShareIcon(int hideShareIcon) {
        this.hideShareIcon = hideShareIcon;
    }
}
