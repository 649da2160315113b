/*
 * Creates a high-importance notification channel and posts notifications on it. addNotificaction
 * first gets the manager from NotificationCreator.getNotificationManager, which on Android O and
 * above creates channel CHANNEL_ID with sound, vibration, lights, badge and public lockscreen
 * visibility. Unless silent, it then optionally cancels the old notification, wraps the target
 * intent in a PendingIntent, builds the notification through createNotification on the same
 * channel id, sets ticker, flags and defaults, and posts it under the caller's id. The channel has
 * to exist before posting on O and above, which is why the manager is fetched first.
 */
package com.br.rj.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Description: Notification Helper类
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * Shared by channel creation and the builder; once a channel exists, its sound and importance
     * can't be changed by the app, so different settings need a different id.
     */
    public static final String CHANNEL_ID = "default_2";
    public static final String CHANNEL_NAME = "新消息通知";

    public static class NotificationCreator {

        public static NotificationManager getNotificationManager(Context context) {
            // Runs createNotificationChannel on every call; an existing channel with this id keeps
            // the settings the user has changed.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);//importance值客户端上看到的重要程度
                mChannel.enableLights(true);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                mChannel.enableVibration(true); // Sets whether notifications posted to this channel should vibrate.
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                mChannel.setSound(soundUri
                        , audioAttributes);// 通知铃声及其音频属性
                mChannel.setLightColor(Color.RED); // Sets the notification light color for notifications posted to this channel, if lights are enabled on this channel.
                mChannel.setShowBadge(true); // Sets whether notifications posted to this channel appear on the app's notification badge.
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel); //创建该通道
            }
            return notificationManager;
        }

        public static Notification createNotification(Context context,
                                                      PendingIntent intent,
                                                      String title,
                                                      String content,
                                                      int smallIconRes_id) {
            // The channel id only counts from API 26; below that, PRIORITY_MAX set next controls
            // how prominently it shows.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(title)  //设置聊天信息是
                    .setContentText(content) //设置 聊天信息内容
                    .setContentIntent(intent)  //设置通知监听
                    .setSmallIcon(smallIconRes_id); //设置小图标

            //设置向后兼容 api<26
            builder.setPriority(Notification.PRIORITY_MAX);

            builder.setVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示通知内容
            return builder.build();
        }
    }

    /***
     * 创建并发送通知，silent为true时只返回NotificationManager
     * @param notification_uniqe_ident_id
     * @param context
     * @param destActivityIntent
     * @param icon_res_id
     * @param tickerText
     * @param infoContentTitle
     * @param infoContentText
     * @param cancelIfExist
     * @param useDefaultNotificationSound
     * @param silent
     * @return
     */
    public static NotificationManager addNotificaction(int notification_uniqe_ident_id, Context context, Intent destActivityIntent, int icon_res_id, String tickerText, String infoContentTitle, String infoContentText, boolean cancelIfExist, boolean useDefaultNotificationSound, boolean silent) {

        // The channel is set up even when silent, so a silent call still leaves it registered.
        NotificationManager notificationManager = NotificationCreator.getNotificationManager(context);
        // With silent true nothing is posted and only the manager is returned.
        if (!silent) {
            if (cancelIfExist) {
                // Removes any notification already showing under this id before the new one is
                // posted under the same id.
                notificationManager.cancel(notification_uniqe_ident_id);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means a matching intent (same component,
            // extras ignored) updates the existing PendingIntent's extras, e.g. to a newer
            // chatSid.
            PendingIntent pending = PendingIntent.getActivity(context, 0, destActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = NotificationCreator.createNotification(context, pending, infoContentTitle, infoContentText, icon_res_id);
            notification.tickerText = tickerText;
            // Plain assignment replaces any flags the builder set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (useDefaultNotificationSound) {
                // DEFAULT_ALL adds sound as well; without it only vibration and lights are added
                // below. From API 26 the channel settings apply instead of these defaults.
                notification.defaults = Notification.DEFAULT_ALL;
            }
            notification.defaults |= Notification.DEFAULT_VIBRATE;//default:振动加入到通知的默认参数中
            notification.defaults |= Notification.DEFAULT_LIGHTS;//加入led灯作为默认参数
            notificationManager.notify(notification_uniqe_ident_id, notification);
        }
        return notificationManager;
    }
}
