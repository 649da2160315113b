package com.br.rj.constants;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.BaseUrl;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.util.base.SPUtils;

/**
 * 公共常量和各模块共用的处理：服务地址、域名配置的保存与恢复、登录状态。
 */
public class BaseConstants {

    /**
     * 服务地址只有一个设置：系统属性 rj.server，默认是本机。四个配置源都在这个地址上，按路径区分。
     */
    public static final String SERVER = System.getProperty("rj.server", "http://127.0.0.1:8360");
    public static final String CONFIG_1 = SERVER;
    public static final String CONFIG_2 = SERVER;
    public static final String CONFIG_3 = SERVER;
    public static final String CONFIG_4 = SERVER;

    /**
     * 默认的配置源顺序：1 domain，2 update，3 update3，4 oss，5 备用。
     */
    public static final String DEFAULT_DOMAIN_ORDER = "12345";

    /**
     * OSS 上的配置文件地址。
     */
    public static String getConfigOss() {
        return SERVER + "/oss/app_config.json";
    }

    /**
     * 域名配置通过校验后，保存其余界面要读的值。
     */
    public static void getDomainSuccess(String msg) {
        DomainResp resp = JSONObject.parseObject(msg, DomainResp.class);
        if (resp == null) {
            return;
        }
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_INFO, msg);
        if (!TextUtils.isEmpty(resp.getDomain())) {
            BaseUrl.WEB_BASE = resp.getDomain();
            SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN, resp.getDomain());
        }
        SPUtils.put(BaseApps.getInstance(), SPConstants.H5_DOMAIN, resp.getH5_domain() == null ? "" : resp.getH5_domain());
        SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.CHECK_MODE, 1 == resp.getCheck_mode());
        SPUtils.put(BaseApps.getInstance(), SPConstants.CHECK_MODE_STR, String.valueOf(resp.getCheck_mode()));
        SPUtils.put(BaseApps.getInstance(), SPConstants.A_TIPS, resp.getAuth_warn() == null ? "" : JSON.toJSONString(resp.getAuth_warn()));
        SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_SHOW_SHOP_AD, 1 == resp.getIs_shop());
        SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.OPEN_FRIEND_MESSAGE, 1 == resp.getOpen_friend_message());
        SPUtils.put(BaseApps.getInstance(), SPConstants.VERSION_INFO, resp.getVersion() == null ? "" : JSON.toJSONString(resp.getVersion()));
        DomainResp.AdPosBean ad = resp.getAd();
        if (ad != null) {
            SPUtils.put(BaseApps.getInstance(), SPConstants.AD_DOMAIN, JSON.toJSONString(ad));
            SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_OPEN_GM, 1 == ad.getIs_open_gm());
            SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_OPEN_AD_COMPENSATE, 1 == ad.getIs_open_ad_compensate());
            SPUtils.put(BaseApps.getInstance(), SPConstants.AD_COMPENSATE_ORDER, ad.getAd_compensate_order() == null ? "" : ad.getAd_compensate_order());
            SPUtils.putInt(BaseApps.getInstance(), SPConstants.AD_DELAY_TIME, ad.getAd_delay_time());
            SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_AD_PRELOAD, 1 == ad.getIs_ad_preload());
            SPUtils.put(BaseApps.getInstance(), SPConstants.TT_CODE_ID, ad.getAd_code_id_ys_tt() == null ? "" : ad.getAd_code_id_ys_tt());
            SPUtils.put(BaseApps.getInstance(), SPConstants.GDT_CODE_ID, ad.getAd_code_id_ys_gdt() == null ? "" : ad.getAd_code_id_ys_gdt());
            SPUtils.put(BaseApps.getInstance(), SPConstants.KS_CODE_ID, ad.getAd_code_id_ys_ks() == null ? "" : ad.getAd_code_id_ys_ks());
        }
    }

    /**
     * 没有可用的域名配置时（以及启动、退出登录时），把域名相关的值恢复为默认。
     */
    public static void getDomainFail() {
        BaseUrl.WEB_BASE = CONFIG_1;
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN, CONFIG_1);
        SPUtils.put(BaseApps.getInstance(), SPConstants.H5_DOMAIN, CONFIG_1);
    }

    /**
     * 这个配置源没有给出顺序：下次启动按默认顺序。
     */
    public static void doDefaultOrder(String type) {
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_ORDER, DEFAULT_DOMAIN_ORDER);
    }

    /**
     * 这个配置源给出了新的顺序：下次启动按它的顺序。
     */
    public static void doChangeDomainOrder(DomainResp domainBean, String type) {
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_ORDER, domainBean.getDomain_order());
    }

    /**
     * 穿山甲、广点通、快手的 app id，来自域名配置里的广告设置。
     */
    public static String getTTAppID() {
        DomainResp.AdPosBean ad = getAdConfig();
        return ad == null || ad.getAd_app_id_ys_tt() == null ? "" : ad.getAd_app_id_ys_tt();
    }

    public static String getGdtAppID() {
        DomainResp.AdPosBean ad = getAdConfig();
        return ad == null || ad.getAd_app_id_ys_gdt() == null ? "" : ad.getAd_app_id_ys_gdt();
    }

    public static String getKSAppID() {
        DomainResp.AdPosBean ad = getAdConfig();
        return ad == null || ad.getAd_app_id_ys_ks() == null ? "" : ad.getAd_app_id_ys_ks();
    }

    private static DomainResp.AdPosBean getAdConfig() {
        String json = SPUtils.get(BaseApps.getInstance(), SPConstants.AD_DOMAIN);
        return TextUtils.isEmpty(json) ? null : JSONObject.parseObject(json, DomainResp.AdPosBean.class);
    }

    /**
     * 保存了 token 即为已登录。
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN));
    }
}
