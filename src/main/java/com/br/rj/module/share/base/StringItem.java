package com.br.rj.module.share.base;

/**
 * 列表里的一项：编号、名称、内容和图标。
 */
public class StringItem {
    private int id;
    private String name;
    private String data;
    private int resourceId;

    public StringItem() {
    }

    public StringItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public StringItem(int id, String name, String data) {
        this.id = id;
        this.name = name;
        this.data = data;
    }

    public StringItem(int id, String name, int resourceId) {
        this.id = id;
        this.name = name;
        this.resourceId = resourceId;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
