/*
 * Holds group settings for a request: group id, peoples, is_open, name and head image, all as
 * Strings, plus a token. Each of the three constructors fills token from the value stored under
 * TOKEN; they differ only in which other fields they set.
 */
package com.br.rj.http.bean.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

public class GroupSettingJoinReq {

    private String name;
    private String head_img;
    private String token;
    private String group_id;
    private String peoples;
    private String is_open;

    /**
     * Leaves every field except token null, so callers must set the rest through the setters.
     */
    public GroupSettingJoinReq() {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    public GroupSettingJoinReq(String group_id, String peoples, String is_open, String name, String head_img) {
        this.setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        this.group_id = group_id;
        this.peoples = peoples;
        this.is_open = is_open;
        this.name = name;
        this.head_img = head_img;
    }

    /**
     * Sets token after the other fields, unlike the five-argument form; the order has no effect
     * because they touch different fields, and name and head_img stay null.
     */
    public GroupSettingJoinReq(String group_id, String peoples, String is_open) {
        this.group_id = group_id;
        this.peoples = peoples;
        this.is_open = is_open;
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
