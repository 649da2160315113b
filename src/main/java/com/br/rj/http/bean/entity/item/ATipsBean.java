package com.br.rj.http.bean.entity.item;

/**
 * 实名认证提示弹框的内容：图标、标题、正文；news_content 为另一种正文。
 */
public class ATipsBean {
    private String icon;
    private String title;
    private String content;
    private String news_content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }
}
