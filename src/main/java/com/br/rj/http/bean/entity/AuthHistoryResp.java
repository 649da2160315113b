package com.br.rj.http.bean.entity;

/**
 * 实名认证的历史记录：rs_info 为上次提交的认证资料，没有提交过时为空。
 */
public class AuthHistoryResp {
    private AuthReq rs_info;

    public AuthReq getRs_info() {
        return rs_info;
    }

    public void setRs_info(AuthReq rs_info) {
        this.rs_info = rs_info;
    }
}
