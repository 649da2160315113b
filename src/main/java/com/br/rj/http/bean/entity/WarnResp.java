package com.br.rj.http.bean.entity;

/**
 * 后台下发的提醒：编号、标题和内容。应用里没有代码读取它的字段。
 */
public class WarnResp {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
