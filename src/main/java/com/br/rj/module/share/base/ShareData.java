/*
 * Static share configuration strings. The QQ and WX ids are mutable, while the WWX values are
 * final.
 */
package com.br.rj.module.share.base;

public class ShareData {
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WWX_APPID = "";
    public static final String WWX_AGENTID = "YOUR_WWX_AGENTID";
    public static final String WWX_SCHEMA = "";



}
