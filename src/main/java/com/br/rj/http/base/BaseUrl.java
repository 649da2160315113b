/*
 * Holds the client's base and update addresses as static fields, all taken from BaseConstants when
 * the class initializes.
 */
package com.br.rj.http.base;

import com.br.rj.constants.BaseConstants;

/**
 * 地址
 *
 */
public class BaseUrl {


    private static final String[] resource = {BaseConstants.CONFIG_1};

    public static String WEB_BASE;//url

    static {
        // Runs after resource is set, since static initializers run in textual order.
        WEB_BASE = resource[0];
    }

    public static String WEB_UPDATE_URL = BaseConstants.CONFIG_2;
    public static String WEB_UPDATE_URL_3 = BaseConstants.CONFIG_3;
    public static String WEB_UPDATE_URL_SPARE = BaseConstants.CONFIG_4;

}
