/*
 * Sends unread counts to the launcher badge by device maker: on Xiaomi through BadgeXiaomiUtils,
 * which badges via a posted notification, elsewhere straight through ShortcutBadger.applyCount.
 */
package com.br.rj.util.base.badger;

import android.content.Context;
import android.os.Build;

import com.br.rj.util.base.lg;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标管理器
 */
public class BadgerManger {

    /**
     * 设置桌面应用角标未读消息数目
     *
     * @param context 上下文
     * @param num 未读消息数目
     */
    public static void addBadgerNum(Context context, int num) {
        // Case-insensitive, so "Xiaomi" and "XIAOMI" both match.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            BadgeXiaomiUtils.setNum(context, num);
        } else {
            ShortcutBadger.applyCount(context, num);
            lg.d("BadgeUtil", "addBadgerNum");
        }
    }

    /**
     * 设置桌面应用角标未读消息数目，最多999
     *
     * @param context 上下文
     * @param num 未读消息数目
     * @param isNeedSub 小米角标数量是否减一
     */
    public static void addBadgerNum(Context context, int num,boolean isNeedSub) {
        lg.d("BadgeUtil", "num = " + num + " isNeedSub = " + isNeedSub);
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            BadgeXiaomiUtils.setNum(context, num, isNeedSub);
        } else {
            // Caps at 999 like the Xiaomi path, but isNeedSub only matters on Xiaomi; here the
            // count is never reduced by one.
            ShortcutBadger.applyCount(context, num > 999 ? 999 : num);
        }
    }
}
