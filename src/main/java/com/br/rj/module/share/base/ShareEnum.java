package com.br.rj.module.share.base;

/**
 * Plain string constants, not a Java enum: one upper-case group and one lower-case group of share
 * type tags. None of them is final, so any code can reassign them.
 */
public class ShareEnum {
    public static String GET_UP = "GET_UP";
    public static String WALK = "WALK";
    public static String EAT = "EAT";
    public static String SLEEP = "SLEEP";
    public static String TEXT = "TEXT";
    public static String RECHARGE = "RECHARGE";


    public static String FRIEND = "friend";
    public static String ARTICLE = "article";
    public static String TASK = "task";
    public static String CENTER = "center";
    public static String ACTIVITY = "activity";
    public static String POSTER = "poster";
    public static String SIGN = "sign";
    public static String WEBPAGE = "webpage";
}
