/*
 * Holds mutable static KS reward slot codes, an app id and a timeout; the timeout here is the
 * String "5000", unlike GdtAdData's int.
 */
package com.br.rj.ad.ks;

public class KSAdData {

    public static String KS_CREWARD_1 = "14361000465";
    public static String KS_CREWARD_2 = "14361000466";
    public static String KS_CREWARD_3 = "14361000467";
    public static String KS_CREWARD_4 = "14361000468";

    public static String APP_ID = "YOUR_KS_APP_ID";
    public static String AD_TIME_OUT = "5000";

}
