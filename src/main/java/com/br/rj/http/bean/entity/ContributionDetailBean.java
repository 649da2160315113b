package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 贡献值明细的一页：info 为汇总，list 为每条变更记录。
 */
public class ContributionDetailBean {
    private InfoDTO info;
    private List<ListDTO> list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 汇总。
     */
    public static class InfoDTO {
        private long coin; // 当前总数

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }
    }

    /**
     * 一条变更记录。
     */
    public static class ListDTO {
        private int type; // 1 为增加，其他为减少
        private String memo;
        private int add_time; // 秒
        private int coin; // 变更的数量

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getAdd_time() {
            return add_time;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
