package com.br.rj.http.bean.entity;

/**
 * 群成员列表请求：群 id、页码、每页条数和搜索词。
 */
public class GroupAllMemberReq {
    private String id;
    private String page;
    private String limit;
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
