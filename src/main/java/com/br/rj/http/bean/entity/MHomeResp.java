package com.br.rj.http.bean.entity;

import com.br.rj.module.h5.entity.H5TypeUrl;

import java.util.List;

/**
 * “我的”页：个人信息、导航、菜单、轮播图，以及团队、客服二维码和证书地址。
 */
public class MHomeResp {
    private InfoDTO info;
    private String team_url;
    private String qrcode;
    private String cert_url;
    private List<H5TypeUrl> nav_list;
    private List<H5TypeUrl> menus;
    private List<H5TypeUrl> banner;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public String getTeam_url() {
        return team_url;
    }

    public void setTeam_url(String team_url) {
        this.team_url = team_url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCert_url() {
        return cert_url;
    }

    public void setCert_url(String cert_url) {
        this.cert_url = cert_url;
    }

    public List<H5TypeUrl> getNav_list() {
        return nav_list;
    }

    public void setNav_list(List<H5TypeUrl> nav_list) {
        this.nav_list = nav_list;
    }

    public List<H5TypeUrl> getMenus() {
        return menus;
    }

    public void setMenus(List<H5TypeUrl> menus) {
        this.menus = menus;
    }

    public List<H5TypeUrl> getBanner() {
        return banner;
    }

    public void setBanner(List<H5TypeUrl> banner) {
        this.banner = banner;
    }

    /**
     * 个人信息：昵称、头像、编号 ym_code、实名认证（1 为已认证），以及几项数量。
     */
    public static class InfoDTO {
        private String name;
        private String upic;
        private String ym_code;
        private int is_auth;
        private long stocks;
        private long coin;
        private int friends;
        private int groups;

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

        public String getYm_code() {
            return ym_code;
        }

        public void setYm_code(String ym_code) {
            this.ym_code = ym_code;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public long getStocks() {
            return stocks;
        }

        public void setStocks(long stocks) {
            this.stocks = stocks;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public int getFriends() {
            return friends;
        }

        public void setFriends(int friends) {
            this.friends = friends;
        }

        public int getGroups() {
            return groups;
        }

        public void setGroups(int groups) {
            this.groups = groups;
        }
    }
}
