package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 群贡献值排行：群名和上榜成员。
 */
public class GroupCoinListResp {
    private String groupName;
    private List<UListDTO> u_list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    /**
     * 一位上榜成员。
     */
    public static class UListDTO {
        private String name;
        private String upic;
        private String coin;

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

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
