package com.br.rj.http.bean.entity;

/**
 * 贡献明细的分页请求。
 */
public class TaskLogReq {
    private int page;
    private int limit;

    public TaskLogReq(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }
}
