/*
 * Holds three values, an int is_show flag, a sign_url string and a content string, through plain
 * accessors with no checks; unset values read 0 or null.
 */
package com.br.rj.http.bean.entity;

public class H5SignResp {
    private int is_show;
    private String sign_url;
    private String content;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
