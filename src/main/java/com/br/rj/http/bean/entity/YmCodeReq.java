package com.br.rj.http.bean.entity;

/**
 * 处理好友申请：mid 是申请人，type 为 "1" 同意、"2" 拒绝。
 */
public class YmCodeReq {
    private String mid;
    private String type;

    public YmCodeReq(String mid, String type) {
        this.mid = mid;
        this.type = type;
    }

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }
}
