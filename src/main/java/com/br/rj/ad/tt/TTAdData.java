/*
 * Static ad configuration holding an app id, slot ids grouped by format (reward, bidding reward,
 * interstitial, splash and small native), and a load timeout. Every field is public and non-final,
 * so any code can reassign these values at runtime, and readers see whatever was last written.
 */
package com.br.rj.ad.tt;

public class TTAdData {
    //应用
    public static String APP_ID = "YOUR_TT_APP_ID";


    public static String TT_REWARD_1 = "961228743";
    public static String TT_REWARD_2 = "961228744";
    public static String TT_REWARD_3 = "961228742";
    //穿山甲 RIT
    public static String TT_BID_REWARD_0 = "";
    public static String TT_BID_REWARD_1 = "103189618";
    public static String TT_BID_REWARD_2 = "103189717";
    public static String TT_BID_REWARD_3 = "103188697";

    public static String TT_INTERACTION_1 = "";
    public static String TT_INTERACTION_2 = "";
    public static String TT_INTERACTION_3 = "";
    public static String TT_INTERACTION_4 = "";

    public static String TT_SPLASH_1 = "";
    public static String TT_SPLASH_2 = "";
    public static String TT_SPLASH_3 = "";
    public static String TT_SPLASH_4 = "";

    public static String TT_Native_Small_1 = "";
    public static String TT_Native_Small_2 = "";
    public static String TT_Native_Small_3 = "";
    public static String TT_Native_Small_4 = "";
    public static String TT_Native_Small_5 = "";
    public static String TT_Native_Small_6 = "";
    public static String TT_Native_Small_7 = "";
    public static String TT_Native_Small_8 = "";




    //超时
    public static int  AD_TIME_OUT = 1000 * 5;
}
