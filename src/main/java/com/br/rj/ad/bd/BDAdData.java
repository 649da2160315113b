/*
 * Holds the app identifier, a request timeout value and numbered ad slot codes for each ad format
 * as public static, non-final String fields, so any code can read them and can also reassign them
 * at run time.
 */
package com.br.rj.ad.bd;

public class BDAdData {
    public static String APP_ID = "YOUR_BAIDU_APP_ID";
    /**
     * The timeout is kept as a String, so anyone reading it has to parse it before using it as a
     * number.
     */
    public static String AD_TIME_OUT = "5000";

    // Splash
    public static String BD_SPLASH_1 = "";
    public static String BD_SPLASH_2 = "";
    public static String BD_SPLASH_3 = "";
    public static String BD_SPLASH_4 = "";

    // 原生
    public static String BD_Native_Small_1 = "12004678";
    public static String BD_Native_Small_2 = "12004680";
    public static String BD_Native_Small_3 = "12004681";
    public static String BD_Native_Small_4 = "12004682";
    public static String BD_Native_Small_5 = "12004683";
    public static String BD_Native_Small_6 = "12004684";
    public static String BD_Native_Small_7 = "12004685";
    public static String BD_Native_Small_8 = "12004686";

    // 插屏
    public static String BD_INTERACTION_1 = "";
    public static String BD_INTERACTION_2 = "";
    public static String BD_INTERACTION_3 = "";
    public static String BD_INTERACTION_4 = "";
    // 视频
    public static String BD_REWARD_1 = "12979748";
    public static String BD_REWARD_2 = "12979755";
    public static String BD_REWARD_3 = "12979780";
    public static String BD_REWARD_4 = "12979781";
    public static String BD_REWARD_5 = "12979782";
    public static String BD_REWARD_6 = "12980191";
    public static String BD_REWARD_7 = "12980505";
    public static String BD_REWARD_8 = "12980611";
}
