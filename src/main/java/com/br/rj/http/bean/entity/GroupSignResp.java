package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 群签到信息：自己的头像昵称、连续签到说明、今天是否已签（0 未签）、本月已签的日子、签到排行和推荐
 * 商品。
 */
public class GroupSignResp {
    private String name;
    private String upic;
    private String serials_title;
    private int is_sign;
    private List<Integer> month_list; // 本月已签到的日（1 到 31）
    private List<RankListDTO> rank_list;
    private GoodsDTO goods;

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

    public String getSerials_title() {
        return serials_title;
    }

    public void setSerials_title(String serials_title) {
        this.serials_title = serials_title;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public List<Integer> getMonth_list() {
        return month_list;
    }

    public void setMonth_list(List<Integer> month_list) {
        this.month_list = month_list;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListDTO> rank_list) {
        this.rank_list = rank_list;
    }

    public GoodsDTO getGoods() {
        return goods;
    }

    public void setGoods(GoodsDTO goods) {
        this.goods = goods;
    }

    /**
     * 排行里的一个人。
     */
    public static class RankListDTO {
        private String name;
        private String upic;
        private String serials_title;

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

        public String getSerials_title() {
            return serials_title;
        }

        public void setSerials_title(String serials_title) {
            this.serials_title = serials_title;
        }
    }

    /**
     * 推荐商品：标题、图片和详情页地址。
     */
    public static class GoodsDTO {
        private String title;
        private String image;
        private String domain;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
