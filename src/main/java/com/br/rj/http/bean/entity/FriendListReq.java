package com.br.rj.http.bean.entity;

/**
 * 好友申请记录的分页请求。
 */
public class FriendListReq {
    private String page;
    private String limit;
    private String type;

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
}
