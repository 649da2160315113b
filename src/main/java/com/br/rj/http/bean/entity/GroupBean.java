package com.br.rj.http.bean.entity;

/**
 * 打开群相关页面时传的群：编号、群号 sid；投诉时 type 为 1 表示投诉的是单聊对象。
 */
public class GroupBean {
    private String id;
    private String sid;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
