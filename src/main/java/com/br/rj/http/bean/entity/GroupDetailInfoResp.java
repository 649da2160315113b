package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 群详情：群资料、自己在群里的身份、各项群设置（以及是否显示该设置），u_list 为成员。
 */
public class GroupDetailInfoResp {
    private int id;
    private String name;
    private String head_img;
    private int peoples;
    private int is_open;
    private int is_auth;
    private int is_leader;
    private int is_bb;
    private int is_verify;
    private int is_verify_show;
    private int is_all_forbidden;
    private int is_all_forbidden_show;
    private int is_see_user;
    private int is_see_user_show;
    private List<UListBean> u_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getPeoples() {
        return peoples;
    }

    public void setPeoples(int peoples) {
        this.peoples = peoples;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getIs_bb() {
        return is_bb;
    }

    public void setIs_bb(int is_bb) {
        this.is_bb = is_bb;
    }

    public int getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public int getIs_verify_show() {
        return is_verify_show;
    }

    public void setIs_verify_show(int is_verify_show) {
        this.is_verify_show = is_verify_show;
    }

    public int getIs_all_forbidden() {
        return is_all_forbidden;
    }

    public void setIs_all_forbidden(int is_all_forbidden) {
        this.is_all_forbidden = is_all_forbidden;
    }

    public int getIs_all_forbidden_show() {
        return is_all_forbidden_show;
    }

    public void setIs_all_forbidden_show(int is_all_forbidden_show) {
        this.is_all_forbidden_show = is_all_forbidden_show;
    }

    public int getIs_see_user() {
        return is_see_user;
    }

    public void setIs_see_user(int is_see_user) {
        this.is_see_user = is_see_user;
    }

    public int getIs_see_user_show() {
        return is_see_user_show;
    }

    public void setIs_see_user_show(int is_see_user_show) {
        this.is_see_user_show = is_see_user_show;
    }

    public List<UListBean> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListBean> u_list) {
        this.u_list = u_list;
    }

    /**
     * 一位群成员：编号、昵称、头像，is_manager 为 0 时是普通成员；choose 为本地的选中状态。
     */
    public static class UListBean {
        private String id;
        private String name;
        private String avatar;
        private int is_manager;
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(int is_manager) {
            this.is_manager = is_manager;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
