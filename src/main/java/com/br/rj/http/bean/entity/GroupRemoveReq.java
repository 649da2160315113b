/*
 * Builds a request that names a member to remove and a group, filling token and uid from the
 * values stored under the keys TOKEN and UID at construction.
 */
package com.br.rj.http.bean.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

public class GroupRemoveReq {

    private String token;
    private String uid;
    private String remove_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemove_id() {
        return remove_id;
    }

    public void setRemove_id(String remove_id) {
        this.remove_id = remove_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private String group_id;

    /**
     * The only constructor; token and uid are read once here, so a token saved later is not picked
     * up unless setToken is called.
     */
    public GroupRemoveReq(String remove_id, String group_id) {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        setUid(SPUtils.get(BaseApps.getInstance(), "UID"));
        this.remove_id = remove_id;
        this.group_id = group_id;

    }
}
