/*
 * Posts one notification whose title reports the unread count and attaches a launcher badge number
 * to it through ShortcutBadger before posting it. Both setNum overloads follow the same steps:
 * fetch the NotificationManager into the shared static field, cancel the notification under the
 * current notificationId, build a title, small icon and content intent opening
 * OpenInstallActivity, register the channel on Android O and above, apply the badge, then notify.
 * setupNotificationChannel reads the static manager, so a setNum call must assign it first.
 */
package com.br.rj.util.base.badger;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.module.openinstall.OpenInstallActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 小米桌面角标工具类
 */
public class BadgeXiaomiUtils {
    /**
     * Reassigned at the start of every setNum call and read by setupNotificationChannel, which has
     * no context of its own.
     */
    private static NotificationManager mNotificationManager;
    /**
     * Shared by both overloads: the three-argument one keeps it fixed, so each call replaces the
     * same notification, while the two-argument one bumps it after cancelling.
     */
    private static int notificationId = 0;

    private static final String NOTIFICATION_CHANNEL = "com.br.rj.example";

    /**
     * 发送带角标数量的通知，标题显示原始数量，角标数量按需减一并限制在999以内
     *
     * @param context
     * @param msgNum
     * @param isNeedSub 角标数量是否减一
     */
    public static void setNum(Context context, int msgNum,boolean isNeedSub) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
        // Capped only from above: 1200 becomes 999, and 5 with isNeedSub becomes 4, but 0 with
        // isNeedSub yields -1.
        int badgeNum = isNeedSub?msgNum-1:msgNum;
        if (badgeNum > 999) {
            badgeNum = 999;
        }
        String content;
        // The title uses the raw msgNum, not badgeNum, so msgNum 5 with isNeedSub shows 5 in the
        // text and 4 on the badge; zero or negative shows the welcome text.
        if (msgNum > 0) {
            content = BaseApps.getInstance().getString(R.string.app_name) + " 您还有" + msgNum + "未读消息";
        } else {
            content = "欢迎使用" + BaseApps.getInstance().getString(R.string.app_name);
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(content)
                .setContentText("")
                .setSmallIcon(R.mipmap.logo_jjt);
        // Channels exist only from API 26, and a notification there needs a channel id that has
        // been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel();
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        Notification notification = builder.setContentIntent(PendingIntent.
                getActivity(context, 0, new Intent(context, OpenInstallActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Attaches the count to this Notification object, so it has to run after build and before
        // notify posts it.
        ShortcutBadger.applyNotification(context, notification, badgeNum);
        mNotificationManager.notify(notificationId, notification);
    }

    public static void setNum(Context context, int msgNum) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
        // Incremented after the cancel, so the old id is removed and the new notification goes out
        // under id+1.
        notificationId++;
        String content;
        Notification.Builder builder = new Notification.Builder(context);
        if (msgNum > 0) {
            content = BaseApps.getInstance().getString(R.string.app_name) + " 您还有" + msgNum + "未读消息";
        } else {
            content = "欢迎使用" + BaseApps.getInstance().getString(R.string.app_name);
        }
        Notification.Builder builder1 = builder.setContentTitle(content)
                .setContentText("")
                .setSmallIcon(R.mipmap.logo_jjt);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel();
            builder1.setChannelId(NOTIFICATION_CHANNEL);
        }

        Notification notification = builder1.setContentIntent(PendingIntent.
                getActivity(context, 0, new Intent(context, OpenInstallActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Unlike the other overload, the count is passed unchanged, with no 999 cap.
        ShortcutBadger.applyNotification(context, notification, msgNum);
        mNotificationManager.notify(notificationId, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void setupNotificationChannel() {
        // Recreating a channel with an existing id keeps the existing one, so calling this on
        // every setNum is harmless.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "YCFBadger Sample", NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(channel);
    }
}
