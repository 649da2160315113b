package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 首页顶部：公告和签到入口。
 */
public class HomeBeanResp {
    private List<String> announcement;

    public List<String> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<String> announcement) {
        this.announcement = announcement;
    }

    /**
     * 签到日历里的一天：is_today 为 1 表示今天，is_sign 为 1 表示已签，is_repair 为 1 表示是补签的。
     */
    public static class SignItem {
        private int is_today;
        private int is_sign;
        private int is_repair;

        public int getIs_today() {
            return is_today;
        }

        public void setIs_today(int is_today) {
            this.is_today = is_today;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_repair() {
            return is_repair;
        }

        public void setIs_repair(int is_repair) {
            this.is_repair = is_repair;
        }
    }
}
