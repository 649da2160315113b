/*
 * Holds the key names used to store and read values through SPUtils. For example, initDomain reads
 * DOMAIN_ORDER, while the emoji and shield fetches write SMILE_LIST and DOMAIN_SHIELD_LIST. Every
 * value is distinct and, apart from DOWNLOAD_MALL_APP_URL and ACT_RECRUIT_TEAM_UID, equals its
 * constant's name. Because the strings name stored entries, changing one leaves data saved under
 * the old string unread by new code. As compile-time constants they are copied into the code that
 * uses them, so callers must be recompiled after a change.
 */
package com.br.rj.constants;

/**
 * 缓存字段
 */
public class SPConstants {

    //登录数据
    public static final String LOGIN_NAME = "LOGIN_NAME";
    public static final String IS_CHANGE_ACCOUNT = "IS_CHANGE_ACCOUNT";

    public static final String IS_GDT_BID = "IS_GDT_BID";
    public static final String INVITE_CODE = "INVITE_CODE";

    public static final String VERSION_INFO = "VERSION_INFO";
    public static final String ID = "ID";
    public static final String UID = "UID";
    public static final String TEL = "TEL";
    public static final String MANUAL_VIDEO = "MANUAL_VIDEO";
    public static final String TOKEN = "TOKEN";
    public static final String DOMAIN = "DOMAIN";
    public static final String AD_DOMAIN = "AD_DOMAIN";
    public static final String IM_DOMAIN = "IM_DOMAIN";
    public static final String FILES_URL = "FILES_URL";
    public static final String AVATAR = "AVATAR";
    public static final String IS_USER_INFO_REFRESH = "IS_USER_INFO_REFRESH";//刷新用户信息

    public static final String UM_PRE = "UM_PRE";
    public static final String USER_INFO = "USER_INFO";

    public static final String IS_SHOW_LOG = "IS_SHOW_LOG";
    public static final String YM_CODE = "YM_CODE";

    public static final String OTHER_ID = "OTHER_ID";
    public static final String NICK_NAME = "NICK_NAME";
    public static final String REMARK = "REMARK";
    public static final String REMARK_ICON = "REMARK_ICON";
    public static final String IS_PEOPLE_AUTH = "IS_PEOPLE_AUTH";
    public static final String IS_AUTH = "IS_AUTH";
    public static final String IS_AUTH_LOGIN = "IS_AUTH_LOGIN";
    public static final String PRE_FROZEN = "PRE_FROZEN";
    public static final String HAND_UPDATE = "HAND_UPDATE";//是否手动检测版本
    public static final String IS_REFRESH_INDEX = "IS_REFRESH_INDEX";
    public static final String IS_REFRESH_INDEX_NEW = "IS_REFRESH_INDEX_NEW";
    public static final String HOME_JUMP_FRAGMENT = "HOME_JUMP_FRAGMENT";
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String JUMP_TO_MAIN_TAB = "JUMP_TO_MAIN_TAB";
    public static final String COMPANY_VIDEO = "COMPANY_VIDEO";
    public static final String CUSTOMER_URL = "CUSTOMER_URL";//客服地址
    public static final String JUMP_URL = "JUMP_URL";
    public static final String TRANSFER_MSG = "TRANSFER_MSG";
    public static final String IS_GET_DOMAIN = "IS_GET_DOMAIN";
    public static final String NEW_PRO = "NEW_PRO";
    public static final String COIN_TYPE = "COIN_TYPE";//金币类型
    public static final String COIN_CURRENT = "COIN_CURRENT";//金币数量
    public static final String COIN_MONEY_INFO = "COIN_MONEY_INFO";
    public static final String CHAT_GROUP_INFO = "CHAT_GROUP_INFO";

    public static final String IS_DEVELOPER = "IS_DEVELOPER";

    /**
     * 聊天
     */
    public static final String SOCKET_KEY = "SOCKET_KEY";
    public static final String SOCKET_SID = "SOCKET_SID";
    public static final String CHAT_CHOOSE = "CHAT_CHOOSE";
    public static final String CHAT_SID = "CHAT_SID";
    public static final String CHAT_ADLIST = "CHAT_ADLIST";
    public static final String SOCKET_GROUP_SID = "SOCKET_GROUP_SID";
    public static final String OPEN_FRIEND_MESSAGE = "OPEN_FRIEND_MESSAGE";
    public static final String IS_REAL = "IS_REAL";
    public static final String IS_CHAT_BACK = "IS_CHAT_BACK";//聊天返回
    public static final String IS_OWN_SEND_MSG = "IS_OWN_SEND_MSG";
    public static final String GROUP_HEAD_IMG = "GROUP_HEAD_IMG";
    public static final String GROUP_OPERATE = "GROUP_OPERATE";

    public static final String WARN_ID_LIST = "WARN_ID_LIST";
    public static final String WARN_INFO = "WARN_INFO";
    public static final String WARN_DATE = "WARN_DATE";
    public static final String VIDEO_FINISH = "VIDEO_FINISH";
    public static final String GROUP_SID_READ = "GROUP_SID_READ";
    public static final String GROUP_SID_REMOVE = "GROUP_SID_REMOVE";

    public static final String DISTURB_LIST = "DISTURB_LIST";
    public static final String TT_APP_ID = "TT_APP_ID";
    public static final String TT_CODE_ID = "TT_CODE_ID";
    public static final String GDT_APP_ID = "GDT_APP_ID";
    public static final String GDT_CODE_ID = "GDT_CODE_ID";
    public static final String INIT_VIDEO_ADAPTER = "INIT_VIDEO_ADAPTER";

    public static final String KEY_HAS_GET_INSTALLPARAMS = "KEY_HAS_GET_INSTALLPARAMS";
    public static final String IS_SHOW_AD_DIALOG = "IS_SHOW_AD_DIALOG";
    public static final String IS_SHOW_SHOP_AD = "IS_SHOW_SHOP_AD";
    public static final String IS_SHOW_FREE_ENV = "IS_SHOW_FREE_ENV";
    public static final String IS_HIDE_SHARE_OPEN_INSTALL = "IS_HIDE_SHARE_OPEN_INSTALL";
    public static final String IS_SHARE_WX_DAFAULT = "IS_SHARE_WX_DAFAULT";
    public static final String IS_OPEN_GM = "IS_OPEN_GM";
    public static final String VIDEO_INSERT_PLAY = "VIDEO_INSERT_PLAY";

    public static final String INVITE_BID = "INVITE_BID";
    public static final String BID = "BID";

    public static final String A_TIPS = "A_TIPS";
    public static final String IS_BACKGROUND = "IS_BACKGROUND";
    public static final String IS_CONNECT_CODE = "IS_CONNECT_CODE";
    public static final String ARTICLE_DETAIL_MSG = "ARTICLE_DETAIL_MSG";

    public static final String IS_AD_PRELOAD = "IS_AD_PRELOAD";
    public static final String IS_AD_CLICK = "IS_AD_CLICK";
    public static final String IS_AD_NATIVE = "IS_AD_NATIVE";
    public static final String IS_BB = "IS_BB";
    public static final String NATIVE_COUNT = "NATIVE_COUNT";

    public static final String DOMAIN_BY = "DOMAIN_BY";
    public static final String DOMAIN_INFO = "DOMAIN_INFO";
    public static final String CHECK_MODE = "CHECK_MODE";
    public static final String CHECK_MODE_STR = "CHECK_MODE_STR";
    public static final String JPUSH_ID = "JPUSH_ID";
    public static final String DOMAIN_MEDIA = "DOMAIN_MEDIA";

    public static final String IS_NEED_REFRESH_VIDEO_HOMEPAGE = "IS_NEED_REFRESH_VIDEO_HOMEPAGE";

    /**
     * The stored key is "downMallAppUrl", not the constant's name, so saved data must be looked up
     * under that string.
     */
    public static final String DOWNLOAD_MALL_APP_URL = "downMallAppUrl";

    public static final String IS_NORMAL_STATUS = "IS_NORMAL_STATUS";

    public static final String SPLASH_URL = "SPLASH_URL";
    public static final String SPLASH_COUNT = "SPLASH_COUNT";
    public static final String REWARD_COUNT = "REWARD_COUNT";
    public static final String REWARD_COUNT_NEW = "REWARD_COUNT_NEW";
    public static final String INTERSTITIAL_COUNT = "INTERSTITIAL_COUNT";
    public static final String IS_FIRST_LOAD = "IS_FIRST_LOAD";

    /**
     * Read by initDomain as a string of source characters; a missing or empty value makes it use
     * "12345".
     */
    public static final String DOMAIN_ORDER = "DOMAIN_ORDER";
    public static final String SENSE_INFO = "SENSE_INFO";
    public static final String IS_FIRST_LOAD_CHATFRAGMENT = "IS_FIRST_LOAD_CHATFRAGMENT";


    public static final String AD_POS = "AD_POS";
    public static final String AD_PLATFORM = "AD_PLATFORM";
    public static final String AD_DELAY_TIME = "AD_DELAY_TIME";
    public static final String AD_ECPM_REAL = "AD_ECPM_REAL";
    public static final String AD_ECPM_BEAN = "AD_ECPM_BEAN";
    public static final String KS_APP_ID = "KS_APP_ID";
    public static final String KS_CODE_ID = "KS_CODE_ID";

    public static final String LINK_URL = "LINK_URL";
    public static final String DOMAIN_ORDER_CHANGE = "DOMAIN_ORDER_CHANGE";
    public static final String AD_COMPENSATE_ORDER = "AD_COMPENSATE_ORDER";
    public static final String IS_OPEN_AD_COMPENSATE = "IS_OPEN_AD_COMPENSATE";
    public static final String IS_FORBIDDEN_ALL = "IS_FORBIDDEN_ALL";
    public static final String H5_DOMAIN = "H5_DOMAIN";
    public static final String CHAT_DETAIL_DELETE = "CHAT_DETAIL_DELETE";
    public static final String CHAT_DETAIL_ON_RESUME_FALSE = "CHAT_DETAIL_ON_RESUME_FALSE";
    public static final String DOMAIN_SENSE_VERSION = "DOMAIN_SENSE_VERSION";

    /**
     * Written by doShieldHttp with the raw list response on each success, overwriting the previous
     * value; a failed fetch leaves it unchanged.
     */
    public static final String DOMAIN_SHIELD_LIST = "DOMAIN_SHIELD_LIST";
    public static final String DOMAIN_SOCKET = "DOMAIN_SOCKET";
    public static final String IS_NEW_COPY_TEXT = "IS_NEW_COPY_TEXT";
    public static final String CHANGE_SKIN = "CHANGE_SKIN";

    public static final String IS_JUMP_DETAIL = "IS_JUMP_DETAIL";
    public static final String IS_JUMP_SYS_MSG_DETAIL = "IS_JUMP_SYS_MSG_DETAIL";


    public static final String LOCATION_LONGITUDE = "LOCATION_LONGITUDE";
    public static final String LOCATION_LATITUDE = "LOCATION_LATITUDE";




    /**
     * Written by doEmojiHttp with the raw emoji list response before its caller's onSuccess runs;
     * a failed fetch leaves it unchanged.
     */
    public static final String SMILE_LIST = "SMILE_LIST";
    public static final String SHOW_TIME_SETTING = "SHOW_TIME_SETTING";
    public static final String PUSH_SETTING = "PUSH_SETTING";
    public static final String SERVICE_START_NUM = "SERVICE_START_NUM";

    public static final String GYL_IMG = "GYL_IMG";

    public static final String GYL_URL = "GYL_URL";

    public static final String ACT_PUSH_TYPE = "ACT_PUSH_TYPE";
    /**
     * The stored key is "ACT_RECRUIT_UID", shorter than the constant's name, so existing data is
     * found under that string and a rename of the value would orphan it.
     */
    public static final String ACT_RECRUIT_TEAM_UID = "ACT_RECRUIT_UID";
    public static final String ACT_RECRUIT_TEAM_ID = "ACT_RECRUIT_TEAM_ID";
    public static final String ACT_RECRUIT_JUMP = "ACT_RECRUIT_JUMP";
    public static final String CHANGE_DISTURB = "CHANGE_DISTURB";
    public static final String SHOW_UPDATE_DIALOG = "SHOW_UPDATE_DIALOG";
}
