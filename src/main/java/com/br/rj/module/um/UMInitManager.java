package com.br.rj.module.um;

import android.content.Context;

import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

/**
 * 友盟的初始化。统计 SDK 不在本工程里，这里只记下预初始化的时间（UM_PRE）：登录页在它之后
 * 等一段时间再去取 U-Link 的安装参数。
 */
public class UMInitManager {

    /**
     * 预初始化，同意隐私政策后每次启动都会执行。
     */
    public static void preInitConfig(Context context) {
        SPUtils.put(context, "UM_PRE", String.valueOf(System.currentTimeMillis()));
        lg.d("UMInitManager", "preInitConfig");
    }

    /**
     * 正式初始化，同意隐私政策后执行。
     */
    public static void initConfig(Context context) {
        lg.d("UMInitManager", "initConfig");
    }
}
