package com.br.rj.util.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * 发送消息通知：NotificationHelper 的非静默用法，通知总会发出。
 */
public class NotificationHelperEx {

    /**
     * 发出一条通知，点开时打开 destActivityIntent。
     *
     * @param notification_uniqe_ident_id 通知 id，同一 id 的通知互相替换
     * @param cancelIfExist               先取消这个 id 上已有的通知
     * @param useDefaultNotificationSound 使用默认提示音
     */
    public static NotificationManager addNotificaction(int notification_uniqe_ident_id, Context context, Intent destActivityIntent, int icon_res_id, String tickerText, String infoContentTitle, String infoContentText, boolean cancelIfExist, boolean useDefaultNotificationSound) {
        return NotificationHelper.addNotificaction(notification_uniqe_ident_id, context, destActivityIntent, icon_res_id, tickerText, infoContentTitle, infoContentText, cancelIfExist, useDefaultNotificationSound, false);
    }
}
