package com.br.rj.http.bean.entity;

/**
 * 签到成功后的结果：自己的头像昵称、连续签到说明、推荐商品；is_done 为 1 时可以看视频再领 coin。
 */
public class GroupSignedResp {
    private String name;
    private String upic;
    private String serials_title;
    private int is_done;
    private int coin;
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

    public int getIs_done() {
        return is_done;
    }

    public void setIs_done(int is_done) {
        this.is_done = is_done;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public GoodsDTO getGoods() {
        return goods;
    }

    public void setGoods(GoodsDTO goods) {
        this.goods = goods;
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
