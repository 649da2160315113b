package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 新的好友申请的一页。
 */
public class AddressAddFriendResp {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一条好友申请：申请人的编号、昵称和头像。
     */
    public static class ListDTO {
        private int mid;
        private String name;
        private String upic;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }
    }
}
