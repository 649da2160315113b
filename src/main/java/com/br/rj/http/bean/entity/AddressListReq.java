package com.br.rj.http.bean.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

/**
 * 通讯录（新建群聊选人）请求：登录的 token；给群添加成员时带群 id，服务端据此标出已在群里的联系人。
 */
public class AddressListReq {
    private String token;
    private String group_id;

    public AddressListReq() {
        token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
    }

    public String getToken() {
        return token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
