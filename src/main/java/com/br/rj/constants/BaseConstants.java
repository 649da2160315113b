package com.br.rj.constants;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.BaseUrl;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.http.bean.entity.LoginResp;
import com.br.rj.listener.ICloseListener;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.chat.ContactActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.h5.entity.H5TypeUrl;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.br.rj.module.setting.SettingAboutUsActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.notification.NotificationPromptHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共常量和各模块共用的处理：服务地址、域名配置的保存与恢复、登录状态，以及各界面共用的跳转和入口列表。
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
        SPUtils.put(BaseApps.getInstance(), SPConstants.DOWNLOAD_MALL_APP_URL, resp.getDownMallAppUrl() == null ? "" : resp.getDownMallAppUrl());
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

    // ----------------------------登录----------------------------

    /**
     * 登录成功：保存 token 和用户信息。USER_INFO 是用户信息的 JSON（设置页和 H5 页读取），token 以外层的为准，
     * 也写进用户信息里，H5 取 token 时从那里读。ID 与 UID 都是用户 id。
     */
    public static void getLoginSuccess(String resp) {
        LoginResp loginResp = JSONObject.parseObject(resp, LoginResp.class);
        if (loginResp == null) {
            return;
        }
        LoginResp.UserInfoDTO info = loginResp.getUserInfo();
        String token = loginResp.getToken();
        if (TextUtils.isEmpty(token) && info != null) {
            token = info.getToken();
        }
        SPUtils.put(BaseApps.getInstance(), SPConstants.TOKEN, token == null ? "" : token);
        if (info != null) {
            if (TextUtils.isEmpty(info.getToken())) {
                info.setToken(token);
            }
            String id = String.valueOf(info.getId() != 0 ? info.getId() : loginResp.getId());
            SPUtils.put(BaseApps.getInstance(), SPConstants.ID, id);
            SPUtils.put(BaseApps.getInstance(), SPConstants.UID, id);
            SPUtils.put(BaseApps.getInstance(), SPConstants.TEL, info.getTel() == null ? "" : info.getTel());
            SPUtils.put(BaseApps.getInstance(), SPConstants.NICK_NAME, info.getName() == null ? "" : info.getName());
            SPUtils.put(BaseApps.getInstance(), SPConstants.AVATAR, info.getUpic() == null ? "" : info.getUpic());
            SPUtils.put(BaseApps.getInstance(), SPConstants.YM_CODE, info.getYm_code() == null ? "" : info.getYm_code());
            SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_AUTH, 1 == info.getIs_auth());
            SPUtils.put(BaseApps.getInstance(), SPConstants.USER_INFO, JSON.toJSONString(info));
        } else {
            SPUtils.put(BaseApps.getInstance(), SPConstants.ID, String.valueOf(loginResp.getId()));
            SPUtils.put(BaseApps.getInstance(), SPConstants.UID, String.valueOf(loginResp.getId()));
        }
    }

    /**
     * 登录成功后进入的主界面。
     */
    public static Class<?> goToBaseJumpMain() {
        return MainV3Activity.class;
    }

    /**
     * 退出登录：清掉登录保存的用户数据和这个账号的消息通知。IS_CHANGE_ACCOUNT 为 "0" 时登录页会重新获取域名配置。
     */
    public static void logoutClearSp() {
        SPUtils.put(BaseApps.getInstance(), SPConstants.TOKEN, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.ID, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.UID, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.TEL, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.NICK_NAME, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.AVATAR, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.YM_CODE, "");
        SPUtils.put(BaseApps.getInstance(), SPConstants.USER_INFO, "");
        SPUtils.putBoolean(BaseApps.getInstance(), SPConstants.IS_AUTH, false);
        SPUtils.put(BaseApps.getInstance(), SPConstants.IS_CHANGE_ACCOUNT, "0");
        NotificationPromptHelper.cancalAllNotification(BaseApps.getInstance());
    }

    // ----------------------------跳转----------------------------

    /**
     * 用 H5 页面打开 bean 的地址。地址为空或界面正在关闭时不跳转。
     */
    public static void jumpAct(Activity activity, H5Bean bean) {
        if (activity == null || activity.isFinishing() || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
    }

    /**
     * 打开协议：1 用户协议，2 隐私政策，其他值不处理。地址在保存的 H5 域名下。
     */
    public static void jumpAgreeDeal(Activity activity, int type) {
        String title;
        if (1 == type) {
            title = "用户协议";
        } else if (2 == type) {
            title = "隐私政策";
        } else {
            return;
        }
        String h5Domain = SPUtils.get(BaseApps.getInstance(), SPConstants.H5_DOMAIN);
        if (TextUtils.isEmpty(h5Domain)) {
            h5Domain = CONFIG_1;
        }
        jumpAct(activity, new H5Bean(h5Domain + "/pages/about/agreement?type=" + type, title));
    }

    /**
     * 导航、菜单和轮播图的跳转：type 1 打开 url 所写的原生界面，type 2 用 H5 页面打开 url，其他 type 不处理。
     */
    public static void bannerIndexJump(Activity activity, H5TypeUrl item) {
        if (activity == null || activity.isFinishing() || item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        if (1 == item.getType()) {
            jumpNative(activity, item.getUrl());
        } else if (2 == item.getType()) {
            String title = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getName();
            jumpAct(activity, new H5Bean(item.getUrl(), TextUtils.isEmpty(title) ? "链接" : title));
        }
    }

    /**
     * H5 页面要求的跳转，方式同 bannerIndexJump。打开了原生界面时通知 listener 关闭 H5 页面。
     */
    public static void bannerH5Jump(Activity activity, H5TypeUrl item, ICloseListener listener) {
        if (activity == null || activity.isFinishing() || item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        boolean opened = 1 == item.getType() && jumpNative(activity, item.getUrl());
        if (2 == item.getType()) {
            bannerIndexJump(activity, item);
        }
        if (opened && listener != null) {
            listener.onClose();
        }
    }

    /**
     * 按界面名打开原生界面，返回是否认得这个名字。
     */
    private static boolean jumpNative(Activity activity, String name) {
        Class<?> cls;
        switch (name) {
            case "LoginActivity":
                cls = LoginActivity.class;
                break;
            case "SettingAboutUsActivity":
            case "aboutus":
                cls = SettingAboutUsActivity.class;
                break;
            case "SettingInfoActivity":
                cls = SettingInfoActivity.class;
                break;
            case "SettingInviteActivity":
                cls = SettingInviteActivity.class;
                break;
            case "AuthManualActivity":
                cls = AuthManualActivity.class;
                break;
            case "ContributionDetailActivity":
                cls = ContributionDetailActivity.class;
                break;
            case "ContactActivity":
                cls = ContactActivity.class;
                break;
            case "AddressGroupActivity":
                cls = AddressGroupActivity.class;
                break;
            default:
                return false;
        }
        JumpActivityUtil.startActivityNoFinish(activity, cls);
        return true;
    }

    // ----------------------------列表----------------------------

    /**
     * 分享面板的选项，id 对应 ShareListDialogFragment 的回调：2 微信好友，3 朋友圈，4 QQ，5 复制链接，6 转发到聊天，7 刷新。
     */
    public static List<StringItem> getShareList(boolean showRefresh, boolean showTransfer) {
        List<StringItem> list = new ArrayList<>();
        list.add(new StringItem(2, "微信好友", R.mipmap.ic_share_wx));
        list.add(new StringItem(3, "朋友圈", R.mipmap.ic_share_circle));
        list.add(new StringItem(4, "QQ", R.mipmap.ic_share_qq));
        list.add(new StringItem(5, "复制链接", R.mipmap.ic_share_copy));
        if (showTransfer) {
            list.add(new StringItem(6, "转发", R.mipmap.ic_share_transfer));
        }
        if (showRefresh) {
            list.add(new StringItem(7, "刷新", R.mipmap.ic_share_refresh));
        }
        return list;
    }

    /**
     * 我的页面的数量菜单，id 0 到 3 依次为股份（证书）、积分（明细）、好友、群聊。审核模式下只有好友和群聊。
     */
    public static List<StringItem> getMineMenuList(String stocks, String coin, String friends, String groups) {
        List<StringItem> list = new ArrayList<>();
        if (!SPUtils.getBoolean(BaseApps.getInstance(), SPConstants.CHECK_MODE)) {
            list.add(new StringItem(0, "股份", stocks));
            list.add(new StringItem(1, BaseApps.getInstance().getString(R.string.des_txt), coin));
        }
        list.add(new StringItem(2, "好友", friends));
        list.add(new StringItem(3, "群聊", groups));
        return list;
    }

    /**
     * 首页头部的分类格子，id 为分类序号（请求时加一）。目前只有一组，position 为其他值时也给这一组。
     */
    public static List<StringItem> getIndexList(int position) {
        List<StringItem> list = new ArrayList<>();
        list.add(new StringItem(0, "养生", R.mipmap.ic_index_tab_1));
        list.add(new StringItem(1, "饮食", R.mipmap.ic_index_tab_2));
        list.add(new StringItem(2, "运动", R.mipmap.ic_index_tab_3));
        list.add(new StringItem(3, "睡眠", R.mipmap.ic_index_tab_4));
        list.add(new StringItem(4, "中医", R.mipmap.ic_index_tab_5));
        list.add(new StringItem(5, "心理", R.mipmap.ic_index_tab_6));
        return list;
    }

    /**
     * 我的页面列表末尾固定的几项：邀请好友（审核模式下没有）、客服（id 21，由我的页面弹出客服二维码）、关于我们。
     */
    public static List<H5TypeUrl> getAddSet() {
        List<H5TypeUrl> list = new ArrayList<>();
        if (!SPUtils.getBoolean(BaseApps.getInstance(), SPConstants.CHECK_MODE)) {
            H5TypeUrl invite = new H5TypeUrl(20, "邀请好友", R.mipmap.ic_m_invite);
            invite.setType(1);
            invite.setUrl("SettingInviteActivity");
            list.add(invite);
        }
        list.add(new H5TypeUrl(21, "客服", R.mipmap.ic_m_customer));
        H5TypeUrl about = new H5TypeUrl(22, "关于我们", R.mipmap.ic_m_about);
        about.setType(1);
        about.setUrl("SettingAboutUsActivity");
        list.add(about);
        return list;
    }
}
