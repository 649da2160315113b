package com.br.rj.http.bean.entity;

/**
 * 分页列表请求：页码、每页条数，群列表还带类型和搜索词。
 */
public class ChatListReq {
    private String page;
    private String limit;
    private String type;
    private String keywords;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
