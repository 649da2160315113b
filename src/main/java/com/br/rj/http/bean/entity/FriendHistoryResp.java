package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 已同意的好友申请的一页。
 */
public class FriendHistoryResp {
    private List<UListDTO> u_list;

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    /**
     * 一位已添加的好友：昵称和头像。
     */
    public static class UListDTO {
        private String name;
        private String avatar;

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
    }
}
