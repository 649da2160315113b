package com.br.rj.http.bean.entity;

/**
 * 一段文字和它是否被选中（例如签到日历里的一天）。
 */
public class StringBooleanBean {
    private String content;
    private boolean choose;

    public StringBooleanBean() {
    }

    public StringBooleanBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
