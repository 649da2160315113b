package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 邀请页：邀请码和单价、分享内容、累计奖励、各级邀请人数、轮播消息、规则说明，list 为邀请记录。
 */
public class InviteNewResp {
    private InfoDTO info;
    private ShareDTO share;
    private String total;
    private int total_people_1;
    private int total_people_2;
    private List<NoticeDTO> notice;
    private String rules;
    private List<ListDTO> list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public ShareDTO getShare() {
        return share;
    }

    public void setShare(ShareDTO share) {
        this.share = share;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getTotal_people_1() {
        return total_people_1;
    }

    public void setTotal_people_1(int total_people_1) {
        this.total_people_1 = total_people_1;
    }

    public int getTotal_people_2() {
        return total_people_2;
    }

    public void setTotal_people_2(int total_people_2) {
        this.total_people_2 = total_people_2;
    }

    public List<NoticeDTO> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeDTO> notice) {
        this.notice = notice;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 自己的邀请码和每邀请一人的奖励。
     */
    public static class InfoDTO {
        private String ym_code;
        private String unit_price;

        public String getYm_code() {
            return ym_code;
        }

        public void setYm_code(String ym_code) {
            this.ym_code = ym_code;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }
    }

    /**
     * 邀请的分享内容。
     */
    public static class ShareDTO {
        private String title;
        private String description;
        private String content; // 复制邀请链接时放在地址前面的文字
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 一条轮播消息：谁邀请了几位好友、得了多少。
     */
    public static class NoticeDTO {
        private String name;
        private int num;
        private String coin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }

    /**
     * 一条邀请记录：level 1 为一级邀请，2 为二级邀请（parent 为上级）；is_bind 1 已绑定，0 等待绑定，
     * 其他值为已被别人绑定。noData 为本地标记，表示这是最后一条。
     */
    public static class ListDTO {
        private String name;
        private String upic;
        private int level;
        private int is_bind;
        private String coin;
        private String add_time;
        private ParentDTO parent;
        private boolean noData;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public ParentDTO getParent() {
            return parent;
        }

        public void setParent(ParentDTO parent) {
            this.parent = parent;
        }

        public boolean isNoData() {
            return noData;
        }

        public void setNoData(boolean noData) {
            this.noData = noData;
        }

        /**
         * 上级。
         */
        public static class ParentDTO {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
