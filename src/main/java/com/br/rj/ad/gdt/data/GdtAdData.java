/*
 * Holds mutable static ad slot codes for the reward, splash, native and interaction placements,
 * plus an app id and a load timeout, all read by the ad utility classes and reassignable at
 * runtime.
 */
package com.br.rj.ad.gdt.data;

public class GdtAdData {

    public static String GDT_LOCAL_REWARD_1 = "1077449872741203";
    public static String GDT_LOCAL_REWARD_2 = "2027943822645201";
    public static String GDT_LOCAL_REWARD_3 = "4182801563225574";


    public static String GDT_SPLASH_1 = "2066967021558022";
    public static String GDT_SPLASH_2 = "7056368079735374";
    public static String GDT_SPLASH_3 = "5066766089938397";
    public static String GDT_SPLASH_4 = "3036460079137475";


    public static String GDT_Native_Small_1 = "";
    public static String GDT_Native_Small_2 = "";
    public static String GDT_Native_Small_3 = "";
    public static String GDT_Native_Small_4 = "";
    public static String GDT_Native_Small_5 = "";
    public static String GDT_Native_Small_6 = "";
    public static String GDT_Native_Small_7 = "";
    public static String GDT_Native_Small_8 = "";

    public static String GDT_INTERACTION_1 = "";
    public static String GDT_INTERACTION_2 = "";
    public static String GDT_INTERACTION_3 = "";
    public static String GDT_INTERACTION_4 = "";


    public static String APP_ID ="YOUR_GDT_APP_ID";
    /**
     * GDTSplashUtils passes this int to the SplashAD constructor as the fetch timeout, so changing
     * it changes how long a splash fetch may wait.
     */
    public static int AD_TIME_OUT = 5000;

}
