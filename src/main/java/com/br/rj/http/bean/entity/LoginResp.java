/*
 * Plain mutable holders for one account record: LoginResp carries top-level values, several lists
 * and one UserInfoDTO, and six static nested classes describe the entries of those lists and the
 * profile. Almost every method stores or returns a single field unchanged, so data goes in through
 * setters and comes out through getters, with no validation, no copying and no syncing between
 * fields. The only step with real behaviour is the UserInfoDTO no-arg constructor, which calls
 * device and version helpers while the object is being built. Accessor names keep the underscore
 * spelling of their fields, as in getBb_set_friend for bb_set_friend.
 */
package com.br.rj.http.bean.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.MobileInfoUtil;
import com.br.rj.util.base.VersionUtil;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit default leaves every int at 0, coin at 0L and
 * every String, List and UserInfoDTO reference at null until a setter runs. A 0 read back from an
 * int getter therefore can't be told apart from a value that was never set.
 */
public class LoginResp {


    /**
     * unionid is a String here, but UserInfoDTO declares its own unionid as Object. They are
     * independent fields, so setting one never updates the other, and comparing them needs a type
     * check on the inner one first.
     */
    private String unionid;
    private String openid;
    /**
     * Flags such as is_bind, is_tel and is_new are plain ints, not booleans, so callers compare
     * them against numbers. Nothing in this class limits them to 0 or 1; a stored 2 or -1 is kept
     * as is.
     */
    private int is_bind;
    private String cash_url;
    private int is_tel;
    /**
     * id and token also exist inside UserInfoDTO with the same types. The outer and inner copies
     * are stored separately, so code that refreshes one must set the other too if both are read
     * later.
     */
    private int id;
    private String token;
    /**
     * Holds the single nested profile. It stays null until setUserInfo runs, and building a fresh
     * UserInfoDTO to put here runs that class's device lookups.
     */
    private UserInfoDTO userInfo;
    private int brand_choose;
    private int bb_set_friend;
    /**
     * The list fields keep whatever List reference their setter received, and each getter hands
     * that same reference back. Adding to or clearing a returned list therefore changes what this
     * object holds, and a null passed to a setter is stored as null, not as an empty list.
     */
    private List<UListDTO> u_list;
    /**
     * The elements are AppListDTO records holding name, icon and link, even though the field name
     * does not say so.
     */
    private List<AppListDTO> third_mall_entrance_list;
    private String shop_url;
    private String healthy_url;
    private String im_url;
    private int is_new;
    private String yg_shop_url;
    private String yg_im_url;
    private String team_id;
    private String team_name;
    /**
     * ym_money is an int and tops out at 2,147,483,647, while coin is a long that reaches
     * 9,223,372,036,854,775,807. Moving a long amount into ym_money needs an explicit cast, and
     * that cast silently truncates anything above the int range.
     */
    private int ym_money;
    private long coin;
    private int friends_count;
    private int yk;
    /**
     * banner_list_v3 and banner_list use two separate element types with identical fields. A
     * List<BannerListDTO> can't be passed to setBanner_list_v3, so copying between them means
     * building new objects field by field.
     */
    private List<BannerListV3DTO> banner_list_v3;
    private String stock_url;
    private List<BannerListDTO> banner_list;

    public int getBb_set_friend() {
        return bb_set_friend;
    }

    public void setBb_set_friend(int bb_set_friend) {
        this.bb_set_friend = bb_set_friend;
    }

    public String getStock_url() {
        return stock_url;
    }

    public void setStock_url(String stock_url) {
        this.stock_url = stock_url;
    }

    /**
     * Returns the stored list itself, or null if it was never set; there is no fallback to an
     * empty list.
     */
    public List<BannerListV3DTO> getBanner_list_v3() {
        return banner_list_v3;
    }

    public void setBanner_list_v3(List<BannerListV3DTO> banner_list_v3) {
        this.banner_list_v3 = banner_list_v3;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }


    public int getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(int friends_count) {
        this.friends_count = friends_count;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getYg_im_url() {
        return yg_im_url;
    }

    public void setYg_im_url(String yg_im_url) {
        this.yg_im_url = yg_im_url;
    }

    public String getYg_shop_url() {
        return yg_shop_url;
    }

    public void setYg_shop_url(String yg_shop_url) {
        this.yg_shop_url = yg_shop_url;
    }

    public int getYk() {
        return yk;
    }

    public void setYk(int yk) {
        this.yk = yk;
    }

    public int getYm_money() {
        return ym_money;
    }

    public void setYm_money(int ym_money) {
        this.ym_money = ym_money;
    }

    public String getCash_url() {
        return cash_url;
    }

    public void setCash_url(String cash_url) {
        this.cash_url = cash_url;
    }

    public List<AppListDTO> getThird_mall_entrance_list() {
        return third_mall_entrance_list;
    }

    public void setThird_mall_entrance_list(List<AppListDTO> third_mall_entrance_list) {
        this.third_mall_entrance_list = third_mall_entrance_list;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public List<UListDTO> getU_list() {
        return u_list;
    }

    public void setU_list(List<UListDTO> u_list) {
        this.u_list = u_list;
    }

    public List<BannerListDTO> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListDTO> banner_list) {
        this.banner_list = banner_list;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    /**
     * The matching setter sits below the im_url pair; method order in the class has no effect on
     * behaviour.
     */
    public String getHealthy_url() {
        return healthy_url;
    }

    public String getIm_url() {
        return im_url;
    }

    public void setIm_url(String im_url) {
        this.im_url = im_url;
    }

    public void setHealthy_url(String healthy_url) {
        this.healthy_url = healthy_url;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public int getIs_tel() {
        return is_tel;
    }

    public void setIs_tel(int is_tel) {
        this.is_tel = is_tel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * May return null when no profile was set, so callers must check before reading nested fields
     * such as getToken().
     */
    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public int getBrand_choose() {
        return brand_choose;
    }

    public void setBrand_choose(int brand_choose) {
        this.brand_choose = brand_choose;
    }

    /**
     * Entry type for third_mall_entrance_list. All three fields start as null, and link is stored
     * exactly as given with no format check.
     */
    public static class AppListDTO {
        private String name;
        private String icon;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Entry type for u_list. Its id and vid are Strings, unlike the int id and vid on UserInfoDTO.
     * Matching across them needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    public static class UListDTO {
        private String id;
        private String vid;
        private int is_forbidden;
        private String upic;
        private String brand_name;
        private String name;
        /**
         * integral is a long, so it holds values beyond the int range used by most counters in
         * this file.
         */
        private long integral;
        private String tel;
        /**
         * Unlike the other fields, this one is read through isSelect and written through
         * setSelect. JavaBeans-style introspection therefore names the property select, even
         * though the field is called isSelect. It starts as false on each new entry.
         */
        private boolean isSelect;

        public int getIs_forbidden() {
            return is_forbidden;
        }

        public void setIs_forbidden(int is_forbidden) {
            this.is_forbidden = is_forbidden;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public long getIntegral() {
            return integral;
        }

        public void setIntegral(long integral) {
            this.integral = integral;
        }
    }

    /**
     * Profile record. Its constructor pre-fills app_uuid, device, os, version and vendor, and
     * every other field starts at the Java default. Because construction calls static helpers,
     * even an instance made only to hold copied data performs those lookups.
     */
    public static class UserInfoDTO {
        public UserInfoDTO() {
            // Each helper's return value is stored through the plain setter exactly as returned; a
            // null result simply leaves that field null.
            setApp_uuid(MobileInfoUtil.getImei());
            setDevice(MobileInfoUtil.getDeviceBrand());
            setOs(MobileInfoUtil.getSystemVersion());
            // Depends on BaseApps.getInstance() at construction time. The order of these five
            // calls does not matter because each writes a different field. Any later setter call,
            // for example setVersion, overwrites the value filled in here.
            setVersion(VersionUtil.getVersion(BaseApps.getInstance()));
            setVendor(MobileInfoUtil.getBrand());
        }

        /**
         * The list reference is stored and returned without copying, so changes made through the
         * getter's result are visible in this object.
         */
        private List<String> card_image_arr;
        private int electronic_medal;
        private int is_auth;
        private int is_new;
        private String app_uuid;
        private String device;
        private String os;
        private String version;
        private String vendor;
        private int id;
        private int proid;
        private int roleid;
        private int vid;
        private int pro_type;
        private int is_lock;
        private String tel;
        private int is_bb;
        private String wechat;
        private String name;
        private String upic;
        private String brand;
        private int sex;
        /**
         * Fields typed Object (is_zx, logo, cate_id, popup, unionid, a_mid, title) accept any
         * value. Readers should test with instanceof before casting, because a cast to the wrong
         * type throws ClassCastException.
         */
        private Object is_zx;
        private Object logo;
        private String ad_pic;
        private String ad_sign;
        /**
         * start and end are kept as raw strings. Nothing here parses or orders them, so any date
         * or range logic must parse them first.
         */
        private String start;
        private String end;
        private String qcname;
        private String qc_url;
        private Object cate_id;
        private String circle_bg_image;
        private String card_bg_image;
        /**
         * status is an int, while qr_status is a String; compare qr_status with equals rather than
         * ==.
         */
        private int status;
        private String qr_status;
        private Object popup;
        private int month;
        private int can_show;
        private int isable;
        private int is_old;
        private int is_theme;
        private String h_url;
        private String bg_url;
        private String color;
        /**
         * hide_tel is an int flag, while show_tel and show_wechat are strings. The class doesn't
         * link them, so changing hide_tel leaves show_tel and show_wechat untouched.
         */
        private int hide_tel;
        private String show_tel;
        private String show_wechat;
        private Object unionid;
        private Object a_mid;
        /**
         * This token is separate from LoginResp.token; the two can differ if only one of them is
         * set.
         */
        private String token;
        /**
         * Four independent int fields, each with its own getter and setter. No array or index ties
         * bid, bid2, bid3 and bid4 together, so adding a fifth means a new field and a new
         * accessor pair.
         */
        private int bid;
        private int bid2;
        private int bid3;
        private int bid4;
        private int bb_set_friend;
        private int dreamer_growth;
        private int dreamer_level;
        private int honor_level;
        private String v_background_image;
        private int v_favorite_nums;
        private int v_like_nums;
        private int v_message_type;
        private String v_profession;
        private int v_show_fans;
        private int v_show_focus;
        private int v_show_likes;
        private int v_show_works;
        private String v_sign;
        private int v_video_nums;
        private String yg_test_shop_url;
        private String ym_sign;
        private String remark;
        private String remark_icon;
        /**
         * money and gx_score are longs, while ym_money on the outer class is an int; copying
         * between them can lose data above 2,147,483,647.
         */
        private long money;

        private long gx_score;
        private String invite_url;
        private String sid;

        private String ym_code;
        private int ym_is_edit;
        private String country;
        private String province;
        private String city;
        private String area;
        private String address;
        private Object title;
        /**
         * shop_url, test_shop_url and yg_shop_url here are distinct from the shop_url and
         * yg_shop_url on LoginResp. Reading the wrong level returns a different, possibly null,
         * value.
         */
        private String shop_url;
        private String test_shop_url;
        private int is_done_ads;

        /**
         * remark_list and yg_shop_url are declared below this pair. Field position inside the
         * class body doesn't matter here, since none of these fields has an initializer.
         */
        public int getIs_done_ads() {
            return is_done_ads;
        }

        public void setIs_done_ads(int is_done_ads) {
            this.is_done_ads = is_done_ads;
        }

        private List<RemarkListDTO> remark_list;
        private String yg_shop_url;

        public String getApp_uuid() {
            return app_uuid;
        }

        public void setApp_uuid(String app_uuid) {
            this.app_uuid = app_uuid;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVendor() {
            return vendor;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Mirrors LoginResp.bb_set_friend in name and type but is stored separately.
         */
        public int getBb_set_friend() {
            return bb_set_friend;
        }

        public void setBb_set_friend(int bb_set_friend) {
            this.bb_set_friend = bb_set_friend;
        }

        public int getDreamer_growth() {
            return dreamer_growth;
        }

        public void setDreamer_growth(int dreamer_growth) {
            this.dreamer_growth = dreamer_growth;
        }

        public int getDreamer_level() {
            return dreamer_level;
        }

        public void setDreamer_level(int dreamer_level) {
            this.dreamer_level = dreamer_level;
        }

        public int getHonor_level() {
            return honor_level;
        }

        public void setHonor_level(int honor_level) {
            this.honor_level = honor_level;
        }

        public String getV_background_image() {
            return v_background_image;
        }

        public void setV_background_image(String v_background_image) {
            this.v_background_image = v_background_image;
        }

        public int getV_favorite_nums() {
            return v_favorite_nums;
        }

        public void setV_favorite_nums(int v_favorite_nums) {
            this.v_favorite_nums = v_favorite_nums;
        }

        public int getV_like_nums() {
            return v_like_nums;
        }

        public void setV_like_nums(int v_like_nums) {
            this.v_like_nums = v_like_nums;
        }

        public int getV_message_type() {
            return v_message_type;
        }

        public void setV_message_type(int v_message_type) {
            this.v_message_type = v_message_type;
        }

        public String getV_profession() {
            return v_profession;
        }

        public void setV_profession(String v_profession) {
            this.v_profession = v_profession;
        }

        public int getV_show_fans() {
            return v_show_fans;
        }

        public void setV_show_fans(int v_show_fans) {
            this.v_show_fans = v_show_fans;
        }

        public int getV_show_focus() {
            return v_show_focus;
        }

        public void setV_show_focus(int v_show_focus) {
            this.v_show_focus = v_show_focus;
        }

        public int getV_show_likes() {
            return v_show_likes;
        }

        public void setV_show_likes(int v_show_likes) {
            this.v_show_likes = v_show_likes;
        }

        public int getV_show_works() {
            return v_show_works;
        }

        public void setV_show_works(int v_show_works) {
            this.v_show_works = v_show_works;
        }

        public String getV_sign() {
            return v_sign;
        }

        public void setV_sign(String v_sign) {
            this.v_sign = v_sign;
        }

        public int getV_video_nums() {
            return v_video_nums;
        }

        public void setV_video_nums(int v_video_nums) {
            this.v_video_nums = v_video_nums;
        }

        public String getYg_shop_url() {
            return yg_shop_url;
        }

        public void setYg_shop_url(String yg_shop_url) {
            this.yg_shop_url = yg_shop_url;
        }

        public String getYg_test_shop_url() {
            return yg_test_shop_url;
        }

        public void setYg_test_shop_url(String yg_test_shop_url) {
            this.yg_test_shop_url = yg_test_shop_url;
        }

        public String getYm_sign() {
            return ym_sign;
        }

        public void setYm_sign(String ym_sign) {
            this.ym_sign = ym_sign;
        }

        public List<String> getCard_image_arr() {
            return card_image_arr;
        }

        public void setCard_image_arr(List<String> card_image_arr) {
            this.card_image_arr = card_image_arr;
        }

        public int getElectronic_medal() {
            return electronic_medal;
        }

        public void setElectronic_medal(int electronic_medal) {
            this.electronic_medal = electronic_medal;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }


        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }


        /**
         * is_forbidden here is separate from UListDTO.is_forbidden; each object carries its own
         * value.
         */
        private int is_password;
        private int is_forbidden;

        public int getIs_password() {
            return is_password;
        }

        public void setIs_password(int is_password) {
            this.is_password = is_password;
        }

        public int getIs_forbidden() {
            return is_forbidden;
        }

        public void setIs_forbidden(int is_forbidden) {
            this.is_forbidden = is_forbidden;
        }

        public List<RemarkListDTO> getRemark_list() {
            return remark_list;
        }

        public void setRemark_list(List<RemarkListDTO> remark_list) {
            this.remark_list = remark_list;
        }

        public String getRemark_icon() {
            return remark_icon;
        }

        public void setRemark_icon(String remark_icon) {
            this.remark_icon = remark_icon;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public int getIs_bb() {
            return is_bb;
        }

        public void setIs_bb(int is_bb) {
            this.is_bb = is_bb;
        }

        public int getProid() {
            return proid;
        }

        public void setProid(int proid) {
            this.proid = proid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTest_shop_url() {
            return test_shop_url;
        }

        public void setTest_shop_url(String test_shop_url) {
            this.test_shop_url = test_shop_url;
        }

        public String getShop_url() {
            return shop_url;
        }

        public void setShop_url(String shop_url) {
            this.shop_url = shop_url;
        }

        public long getGx_score() {
            return gx_score;
        }

        public void setGx_score(long gx_score) {
            this.gx_score = gx_score;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getYm_code() {
            return ym_code;
        }

        public void setYm_code(String ym_code) {
            this.ym_code = ym_code;
        }

        public int getYm_is_edit() {
            return ym_is_edit;
        }

        public void setYm_is_edit(int ym_is_edit) {
            this.ym_is_edit = ym_is_edit;
        }

        /**
         * vid is an int here but a String on UListDTO; a direct equals across the two types is
         * always false without a conversion.
         */
        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        /**
         * qr_code is declared just below its accessors; Java lets methods use a field declared
         * later in the class.
         */
        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        private String qr_code;

        public int getRoleid() {
            return roleid;
        }

        public void setRoleid(int roleid) {
            this.roleid = roleid;
        }

        /**
         * Returns Object, so the caller decides how to interpret it. A String-typed comparison
         * with LoginResp.getUnionid() needs an instanceof check or toString first.
         */
        public Object getUnionid() {
            return unionid;
        }

        public void setUnionid(Object unionid) {
            this.unionid = unionid;
        }

        public Object getA_mid() {
            return a_mid;
        }

        public void setA_mid(Object a_mid) {
            this.a_mid = a_mid;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public int getBid2() {
            return bid2;
        }

        public void setBid2(int bid2) {
            this.bid2 = bid2;
        }

        public int getBid3() {
            return bid3;
        }

        public void setBid3(int bid3) {
            this.bid3 = bid3;
        }

        public int getBid4() {
            return bid4;
        }

        public void setBid4(int bid4) {
            this.bid4 = bid4;
        }

        public int getPro_type() {
            return pro_type;
        }

        public void setPro_type(int pro_type) {
            this.pro_type = pro_type;
        }

        /**
         * lock_time and eternal are declared after their accessors; both are ints that read 0
         * until set.
         */
        public int getLock_time() {
            return lock_time;
        }

        public void setLock_time(int lock_time) {
            this.lock_time = lock_time;
        }

        public int getEternal() {
            return eternal;
        }

        public void setEternal(int eternal) {
            this.eternal = eternal;
        }

        private int eternal;
        private int lock_time;

        /**
         * sign is a String and show_ad an int flag; like the other flags, show_ad is not limited
         * to 0 or 1.
         */
        private String sign;
        private int show_ad;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(int show_ad) {
            this.show_ad = show_ad;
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

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * May hold any type or null; unwrap with instanceof before use.
         */
        public Object getIs_zx() {
            return is_zx;
        }

        public void setIs_zx(Object is_zx) {
            this.is_zx = is_zx;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public String getAd_pic() {
            return ad_pic;
        }

        public void setAd_pic(String ad_pic) {
            this.ad_pic = ad_pic;
        }

        public String getAd_sign() {
            return ad_sign;
        }

        public void setAd_sign(String ad_sign) {
            this.ad_sign = ad_sign;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getQcname() {
            return qcname;
        }

        public void setQcname(String qcname) {
            this.qcname = qcname;
        }

        public String getQc_url() {
            return qc_url;
        }

        public void setQc_url(String qc_url) {
            this.qc_url = qc_url;
        }

        /**
         * cate_id is an Object, so a numeric or text value is returned unchanged and must be cast
         * by the reader.
         */
        public Object getCate_id() {
            return cate_id;
        }

        public void setCate_id(Object cate_id) {
            this.cate_id = cate_id;
        }

        public String getCircle_bg_image() {
            return circle_bg_image;
        }

        public void setCircle_bg_image(String circle_bg_image) {
            this.circle_bg_image = circle_bg_image;
        }

        public String getCard_bg_image() {
            return card_bg_image;
        }

        public void setCard_bg_image(String card_bg_image) {
            this.card_bg_image = card_bg_image;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getQr_status() {
            return qr_status;
        }

        public void setQr_status(String qr_status) {
            this.qr_status = qr_status;
        }

        public Object getPopup() {
            return popup;
        }

        public void setPopup(Object popup) {
            this.popup = popup;
        }

        /**
         * month is a plain int with no range check; values outside 1 to 12 are stored unchanged.
         */
        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getCan_show() {
            return can_show;
        }

        public void setCan_show(int can_show) {
            this.can_show = can_show;
        }

        public int getIsable() {
            return isable;
        }

        public void setIsable(int isable) {
            this.isable = isable;
        }

        public int getIs_old() {
            return is_old;
        }

        public void setIs_old(int is_old) {
            this.is_old = is_old;
        }

        public int getIs_theme() {
            return is_theme;
        }

        public void setIs_theme(int is_theme) {
            this.is_theme = is_theme;
        }

        public String getH_url() {
            return h_url;
        }

        public void setH_url(String h_url) {
            this.h_url = h_url;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Returns the int flag only; the visible text comes from getShow_tel, which this getter
         * does not consult.
         */
        public int getHide_tel() {
            return hide_tel;
        }

        public void setHide_tel(int hide_tel) {
            this.hide_tel = hide_tel;
        }

        public String getShow_tel() {
            return show_tel;
        }

        public void setShow_tel(String show_tel) {
            this.show_tel = show_tel;
        }

        public String getShow_wechat() {
            return show_wechat;
        }

        public void setShow_wechat(String show_wechat) {
            this.show_wechat = show_wechat;
        }
    }

    /**
     * Entry type for UserInfoDTO.remark_list. isSelect defaults to false and is never derived from
     * icon or name.
     */
    public static class RemarkListDTO {
        private String icon;
        private String name;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Declared after the accessors that use it, which Java allows. Property introspection sees
         * it as select, matching the same pattern in UListDTO.
         */
        private boolean isSelect;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Element type of banner_list. id and type default to 0, while title, image, introduce and
     * link default to null.
     */
    public static class BannerListDTO {
        private int id;
        private String title;
        private int type;
        private String image;
        private String introduce;
        private String link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * type is returned as stored, and the class defines no allowed set of values.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Element type of banner_list_v3. It has the same six fields as BannerListDTO but is a
     * separate class, so an instance of one can't be used where the other is expected.
     */
    public static class BannerListV3DTO {
        private int id;
        private String title;
        private int type;
        private String image;
        private String introduce;
        private String link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Returns link exactly as set, or null; no URL check is applied here or in the setter.
         */
        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

}
