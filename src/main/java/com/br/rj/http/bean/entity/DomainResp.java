/*
 * Holds one configuration payload as a flat set of fields: int flags, String URLs and domains,
 * string lists, bean lists, and nested objects for warnings, update data and advertising settings.
 * Every member is a plain getter or setter with no logic, validation or defaults beyond Java's
 * own, so unset ints read 0 and unset objects and lists read null. Advertising settings nest two
 * levels deep: the ad field holds an AdPosBean, whose ad_pos_conf list holds AdPosConf entries.
 * Setters store the passed reference as is, so a list handed in stays shared with the caller.
 */
package com.br.rj.http.bean.entity;

import com.br.rj.http.bean.entity.item.ATipsBean;
import com.br.rj.module.setting.entity.AboutShowBean;
import com.br.rj.module.updated.entity.UpdateResp;

import java.util.List;

/**
 * Most fields use snake_case and a few use camelCase (downMallAppApkUrl, downMallAppUrl); each
 * getter and setter name mirrors its field name exactly, so renaming a field without renaming its
 * accessors breaks that pairing.
 */
public class DomainResp {

    /**
     * Nested ATipsBean object that stays null until set, so check it before reading its members.
     */
    private ATipsBean auth_warn;
    /**
     * Top-level flag; AdPosBean has its own is_ad_preload, and the two are separate values that
     * nothing here keeps in sync.
     */
    private int is_ad_preload;
    /**
     * The only long among the top-level scalars; it sits next to domain_order, but the two are
     * stored independently and no code here ties a change of one to the other.
     */
    private long domain_order_change;
    private String domain_order;
    /**
     * The only is_ field typed String rather than int, so tests on it must compare strings, not
     * numbers, and must allow for null when it is absent.
     */
    private String is_vz;
    private String gyl_url;
    private String gyl_img;
    private String splash_img;
    private String sense_version;
    /**
     * Three lists with different element types (mine_menu of MineShowBean, mine_list of
     * AboutShowBean, icons of ChatFloatBean); each stays null, not empty, when it is never set.
     */
    private List<MineShowBean> mine_menu;
    private List<AboutShowBean> mine_list;
    private List<ChatFloatBean> icons;
    private int is_share_wx_dafault;
    private int open_friend_message;
    private int is_ad_v3;
    /**
     * Entry point to the advertising tree; AdPosBean and AdPosConf below are static nested
     * classes, so they can be created without a DomainResp instance.
     */
    private AdPosBean ad;
    /**
     * WarnResp and UpdateResp objects are kept by reference, so later changes to the object passed
     * in show through getShow_warn and getVersion.
     */
    private WarnResp show_warn;
    private int is_ad;
    private UpdateResp version;
    private int is_shop;
    private String downMallAppApkUrl;
    private int is_h5_sign;
    private String agriculture_domain;
    private int is_hl;
    private int is_ag;
    private int is_vip;
    private int is_card;
    private String downMallAppUrl;
    private String h5_download_domain;
    private String healthy_url;
    private String cash_url;
    private int is_mime_cash;
    private String shop_api_domain;
    private String test_domain;
    private String stock_url;
    /**
     * One of several independent host strings, alongside agriculture_domain, h5_download_domain,
     * shop_api_domain, test_domain and h5_domain, plus the active_domain list; nothing in this
     * class picks one over another or checks their format.
     */
    private String domain;
    private String h5_domain;
    private String share_reward_url;
    private String shop_url;
    private int bg_type;
    private int check_mode;
    private String share_reward_subsidy_url;
    private int is_share_reward;
    private String shop_pay_url;
    private int is_mine_team;
    private String card_url;
    private int is_mime_wallet;
    private String mine_team_url;
    private String mine_team_recruit_url;
    /**
     * No ordering or uniqueness is enforced, so duplicate or null entries pass through unchanged.
     */
    private List<String> active_domain;
    private int is_online;
    private String domain_by;

    private int is_show_ad_dialog;

    /**
     * white_list, shield_list and u_list are three separate string lists; nothing here checks that
     * an entry appears in only one of them.
     */
    private List<String> white_list;
    private List<String> shield_list;
    private List<String> u_list;

    /**
     * These accessors come before the is_ad_native field they use; Java resolves fields by name
     * anywhere in the class, so this pair behaves like the others.
     */
    public int getIs_ad_native() {
        return is_ad_native;
    }

    public void setIs_ad_native(int is_ad_native) {
        this.is_ad_native = is_ad_native;
    }

    private int is_ad_native;

    /**
     * The accessor names keep the field's spelling, so any code that looks this value up by name
     * must use is_share_wx_dafault as written.
     */
    public int getIs_share_wx_dafault() {
        return is_share_wx_dafault;
    }

    public void setIs_share_wx_dafault(int is_share_wx_dafault) {
        this.is_share_wx_dafault = is_share_wx_dafault;
    }

    public String getSense_version() {
        return sense_version;
    }

    public void setSense_version(String sense_version) {
        this.sense_version = sense_version;
    }

    public AdPosBean getAd() {
        return ad;
    }

    public void setAd(AdPosBean ad) {
        this.ad = ad;
    }

    public int getIs_ad_preload() {
        return is_ad_preload;
    }

    public void setIs_ad_preload(int is_ad_preload) {
        this.is_ad_preload = is_ad_preload;
    }

    public String getIs_vz() {
        return is_vz;
    }

    public void setIs_vz(String is_vz) {
        this.is_vz = is_vz;
    }

    public String getGyl_url() {
        return gyl_url;
    }

    public void setGyl_url(String gyl_url) {
        this.gyl_url = gyl_url;
    }

    public String getGyl_img() {
        return gyl_img;
    }

    public void setGyl_img(String gyl_img) {
        this.gyl_img = gyl_img;
    }

    public String getSplash_img() {
        return splash_img;
    }

    public void setSplash_img(String splash_img) {
        this.splash_img = splash_img;
    }

    /**
     * Returns a long; a caller that narrows it to int would lose values above 2147483647.
     */
    public long getDomain_order_change() {
        return domain_order_change;
    }

    public void setDomain_order_change(long domain_order_change) {
        this.domain_order_change = domain_order_change;
    }

    public String getDomain_order() {
        return domain_order;
    }

    public void setDomain_order(String domain_order) {
        this.domain_order = domain_order;
    }

    public List<ChatFloatBean> getIcons() {
        return icons;
    }

    public void setIcons(List<ChatFloatBean> icons) {
        this.icons = icons;
    }

    public ATipsBean getAuth_warn() {
        return auth_warn;
    }

    public void setAuth_warn(ATipsBean auth_warn) {
        this.auth_warn = auth_warn;
    }


    public int getOpen_friend_message() {
        return open_friend_message;
    }

    public void setOpen_friend_message(int open_friend_message) {
        this.open_friend_message = open_friend_message;
    }

    /**
     * Returns the stored list itself, not a copy, so changing the returned list changes this
     * object's state.
     */
    public  List<AboutShowBean> getMine_list() {
        return mine_list;
    }

    public void setMine_list(List<AboutShowBean> mine_list) {
        this.mine_list = mine_list;
    }

    public List<MineShowBean> getMine_menu() {
        return mine_menu;
    }

    /**
     * The parameter is named mine_menus but sets the single field mine_menu, replacing any earlier
     * list rather than adding to it.
     */
    public void setMine_menu(List<MineShowBean> mine_menus) {
        this.mine_menu = mine_menus;
    }

    public int getIs_show_ad_dialog() {
        return is_show_ad_dialog;
    }

    public void setIs_show_ad_dialog(int is_show_ad_dialog) {
        this.is_show_ad_dialog = is_show_ad_dialog;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getDomain_by() {
        return domain_by;
    }

    public void setDomain_by(String domain_by) {
        this.domain_by = domain_by;
    }

    public String getStock_url() {
        return stock_url;
    }

    public void setStock_url(String stock_url) {
        this.stock_url = stock_url;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_ad_v3() {
        return is_ad_v3;
    }

    public void setIs_ad_v3(int is_ad_v3) {
        this.is_ad_v3 = is_ad_v3;
    }

    public int getBg_type() {
        return bg_type;
    }

    public void setBg_type(int bg_type) {
        this.bg_type = bg_type;
    }

    public String getShare_reward_subsidy_url() {
        return share_reward_subsidy_url;
    }

    public void setShare_reward_subsidy_url(String share_reward_subsidy_url) {
        this.share_reward_subsidy_url = share_reward_subsidy_url;
    }

    public String getCash_url() {
        return cash_url;
    }

    public void setCash_url(String cash_url) {
        this.cash_url = cash_url;
    }

    public int getIs_mime_cash() {
        return is_mime_cash;
    }

    public void setIs_mime_cash(int is_mime_cash) {
        this.is_mime_cash = is_mime_cash;
    }

    public int getIs_mime_wallet() {
        return is_mime_wallet;
    }

    public void setIs_mime_wallet(int is_mime_wallet) {
        this.is_mime_wallet = is_mime_wallet;
    }

    public String getMine_team_recruit_url() {
        return mine_team_recruit_url;
    }

    public void setMine_team_recruit_url(String mine_team_recruit_url) {
        this.mine_team_recruit_url = mine_team_recruit_url;
    }

    public int getIs_mine_team() {
        return is_mine_team;
    }

    public void setIs_mine_team(int is_mine_team) {
        this.is_mine_team = is_mine_team;
    }

    public String getMine_team_url() {
        return mine_team_url;
    }

    public void setMine_team_url(String mine_team_url) {
        this.mine_team_url = mine_team_url;
    }

    public int getIs_share_reward() {
        return is_share_reward;
    }

    public void setIs_share_reward(int is_share_reward) {
        this.is_share_reward = is_share_reward;
    }

    public String getShare_reward_url() {
        return share_reward_url;
    }

    public void setShare_reward_url(String share_reward_url) {
        this.share_reward_url = share_reward_url;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public WarnResp getShow_warn() {
        return show_warn;
    }

    public void setShow_warn(WarnResp show_warn) {
        this.show_warn = show_warn;
    }

    public UpdateResp getVersion() {
        return version;
    }

    public void setVersion(UpdateResp version) {
        this.version = version;
    }

    public String getDownMallAppApkUrl() {
        return downMallAppApkUrl;
    }

    public void setDownMallAppApkUrl(String downMallAppApkUrl) {
        this.downMallAppApkUrl = downMallAppApkUrl;
    }

    public int getIs_h5_sign() {
        return is_h5_sign;
    }

    public void setIs_h5_sign(int is_h5_sign) {
        this.is_h5_sign = is_h5_sign;
    }

    public int getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(int is_shop) {
        this.is_shop = is_shop;
    }

    public String getAgriculture_domain() {
        return agriculture_domain;
    }

    public void setAgriculture_domain(String agriculture_domain) {
        this.agriculture_domain = agriculture_domain;
    }

    public int getIs_hl() {
        return is_hl;
    }

    public void setIs_hl(int is_hl) {
        this.is_hl = is_hl;
    }

    public int getIs_ag() {
        return is_ag;
    }

    public void setIs_ag(int is_ag) {
        this.is_ag = is_ag;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_card() {
        return is_card;
    }

    public void setIs_card(int is_card) {
        this.is_card = is_card;
    }

    public String getDownMallAppUrl() {
        return downMallAppUrl;
    }

    public void setDownMallAppUrl(String downMallAppUrl) {
        this.downMallAppUrl = downMallAppUrl;
    }

    public String getH5_download_domain() {
        return h5_download_domain;
    }

    public void setH5_download_domain(String h5_download_domain) {
        this.h5_download_domain = h5_download_domain;
    }

    public String getHealthy_url() {
        return healthy_url;
    }

    public void setHealthy_url(String healthy_url) {
        this.healthy_url = healthy_url;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getShop_pay_url() {
        return shop_pay_url;
    }

    public void setShop_pay_url(String shop_pay_url) {
        this.shop_pay_url = shop_pay_url;
    }

    /**
     * Returns null when the list was never set, so callers must check before iterating.
     */
    public List<String> getWhite_list() {
        return white_list;
    }

    public void setWhite_list(List<String> white_list) {
        this.white_list = white_list;
    }

    public List<String> getShield_list() {
        return shield_list;
    }

    public void setShield_list(List<String> shield_list) {
        this.shield_list = shield_list;
    }

    public List<String> getU_list() {
        return u_list;
    }

    public void setU_list(List<String> u_list) {
        this.u_list = u_list;
    }

    public List<String> getActive_domain() {
        return active_domain;
    }

    /**
     * Replaces the whole list reference: passing null clears it, and later edits the caller makes
     * to the list it passed stay visible here.
     */
    public void setActive_domain(List<String> active_domain) {
        this.active_domain = active_domain;
    }

    public String getShop_api_domain() {
        return shop_api_domain;
    }

    public void setShop_api_domain(String shop_api_domain) {
        this.shop_api_domain = shop_api_domain;
    }

    public String getH5_domain() {
        return h5_domain;
    }

    public void setH5_domain(String h5_domain) {
        this.h5_domain = h5_domain;
    }

    /**
     * Any int is accepted and returned unchanged; this class enforces no set of valid modes.
     */
    public int getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(int check_mode) {
        this.check_mode = check_mode;
    }



    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }


    public String getTest_domain() {
        return test_domain;
    }

    public void setTest_domain(String test_domain) {
        this.test_domain = test_domain;
    }


    /**
     * Settings for one ad position, one per element of AdPosBean's ad_pos_conf list; ad_pos is a
     * plain int, and nothing here keeps positions unique across entries.
     */
    public static class AdPosConf {

        private int ad_pos;
        private int is_open;

        private int is_give_data;
        /**
         * ad_last_time and cool_time are stored and returned as given; this class computes no
         * elapsed time or cooldown from them.
         */
        private long ad_last_time;
        private int cool_time;
        private String ad_code_id_tt;

        public String getAd_code_id_tt() {
            return ad_code_id_tt;
        }

        public void setAd_code_id_tt(String ad_code_id_tt) {
            this.ad_code_id_tt = ad_code_id_tt;
        }

        public int getIs_give_data() {
            return is_give_data;
        }

        public void setIs_give_data(int is_give_data) {
            this.is_give_data = is_give_data;
        }

        public long getAd_last_time() {
            return ad_last_time;
        }

        public void setAd_last_time(long ad_last_time) {
            this.ad_last_time = ad_last_time;
        }

        public int getAd_pos() {
            return ad_pos;
        }

        public void setAd_pos(int ad_pos) {
            this.ad_pos = ad_pos;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getCool_time() {
            return cool_time;
        }

        public void setCool_time(int cool_time) {
            this.cool_time = cool_time;
        }
    }

    /**
     * Advertising settings reached through DomainResp.getAd(); it holds app and code id strings
     * for three suffixes (gdt, ks, tt) plus the list of AdPosConf entries.
     */
    public static class AdPosBean {
        private String ad_app_id_ys_gdt;
        private String ad_code_id_ys_gdt;
        private String ad_app_id_ys_ks;
        private String ad_code_id_ys_ks;
        /**
         * Stored apart from ad_compensate_order; nothing here checks that an order string is
         * present when this flag is set, and nothing parses that string.
         */
        private int is_open_ad_compensate;
        private String ad_code_id_ys_tt;
        private String ad_app_id_ys_tt;
        /**
         * Any int is accepted, including zero or a negative value; no unit or bound is applied
         * here.
         */
        private int ad_delay_time;
        private String ad_compensate_order;
        private int is_ad_preload;
        private int is_open_gm;
        private List<AdPosConf> ad_pos_conf;

        public String getAd_app_id_ys_tt() {
            return ad_app_id_ys_tt;
        }

        public void setAd_app_id_ys_tt(String ad_app_id_ys_tt) {
            this.ad_app_id_ys_tt = ad_app_id_ys_tt;
        }

        public String getAd_code_id_ys_tt() {
            return ad_code_id_ys_tt;
        }

        public void setAd_code_id_ys_tt(String ad_code_id_ys_tt) {
            this.ad_code_id_ys_tt = ad_code_id_ys_tt;
        }

        public String getAd_app_id_ys_ks() {
            return ad_app_id_ys_ks;
        }

        public void setAd_app_id_ys_ks(String ad_app_id_ys_ks) {
            this.ad_app_id_ys_ks = ad_app_id_ys_ks;
        }

        public String getAd_code_id_ys_ks() {
            return ad_code_id_ys_ks;
        }

        public void setAd_code_id_ys_ks(String ad_code_id_ys_ks) {
            this.ad_code_id_ys_ks = ad_code_id_ys_ks;
        }

        public String getAd_app_id_ys_gdt() {
            return ad_app_id_ys_gdt;
        }

        public void setAd_app_id_ys_gdt(String ad_app_id_ys_gdt) {
            this.ad_app_id_ys_gdt = ad_app_id_ys_gdt;
        }

        public String getAd_code_id_ys_gdt() {
            return ad_code_id_ys_gdt;
        }

        public void setAd_code_id_ys_gdt(String ad_code_id_ys_gdt) {
            this.ad_code_id_ys_gdt = ad_code_id_ys_gdt;
        }

        public int getAd_delay_time() {
            return ad_delay_time;
        }

        public void setAd_delay_time(int ad_delay_time) {
            this.ad_delay_time = ad_delay_time;
        }

        public int getIs_ad_preload() {
            return is_ad_preload;
        }

        public void setIs_ad_preload(int is_ad_preload) {
            this.is_ad_preload = is_ad_preload;
        }

        public int getIs_open_gm() {
            return is_open_gm;
        }

        public void setIs_open_gm(int is_open_gm) {
            this.is_open_gm = is_open_gm;
        }

        public int getIs_open_ad_compensate() {
            return is_open_ad_compensate;
        }

        public void setIs_open_ad_compensate(int is_open_ad_compensate) {
            this.is_open_ad_compensate = is_open_ad_compensate;
        }

        public String getAd_compensate_order() {
            return ad_compensate_order;
        }

        public void setAd_compensate_order(String ad_compensate_order) {
            this.ad_compensate_order = ad_compensate_order;
        }

        /**
         * Returns the live list or null; the list may be empty, and each AdPosConf in it is the
         * same object the setter received.
         */
        public List<AdPosConf> getAd_pos_conf() {
            return ad_pos_conf;
        }

        public void setAd_pos_conf(List<AdPosConf> ad_pos_conf) {
            this.ad_pos_conf = ad_pos_conf;
        }
    }
}
