package com.br.rj.http.bean.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

/**
 * 通讯录（新建群聊选人）请求，只带登录的 token。
 */
public class AddressListReq {
    private String token;

    public AddressListReq() {
        token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
    }

    public String getToken() {
        return token;
    }
}
