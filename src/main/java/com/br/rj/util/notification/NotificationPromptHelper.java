/*
 * Defines a fixed notification id for each kind of event and shows chat notifications through
 * NotificationHelperEx.addNotificaction. Each show method passes its kind's id, an intent from
 * IntentFactory.createChatIntent that opens the chat for sid, the same small icon and the texts
 * for that kind. cancalAllNotification cancels every id defined here directly through the system
 * NotificationManager, whether or not one of these methods posted it.
 */
package com.br.rj.util.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.br.rj.R;

import java.text.MessageFormat;

/**
 * Description : Notification Helper帮助类 <br/>
 */
public class NotificationPromptHelper {
    /**
     * 收到的朋友消息
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE = 7;

    /**
     * 临时聊天消息
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE = 10;

    /**
     * 收到的广播(社区聊天)消息
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE = 11;

    /**
     * 收到的通知(官方系统消息)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE = 13;

    /**
     * 自己被邀请的通知
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED = 12;

    /**
     * 收到好友添加请求通知
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST = 1;
    /**
     * 好友添加请求的回应通知(同意、拒绝)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A = 2;

    /**
     * 添加好友成功的通知(成功)
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS = 3;
    /**
     * 被拒绝加为好友的通知
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT = 4;

    /**
     * 收到语音视频聊天请求
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST = 5;
    /**
     * Ids must stay distinct: two kinds sharing a value would replace and cancel each other's
     * notifications.
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD = 6;
    /**
     * 收到实时语音聊天请求
     */
    public static final int NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST = 9;

    /**
     * 显示好友消息通知
     *
     * @param context
     * @param friendNickName
     * @param message
     * @param sid
     */
    public static void showRecievedFriendMessageNotivication(Context context, String friendNickName, String message, String sid) {
        // MessageFormat fills the resource patterns' placeholders in order, nickname first, and
        // treats single quotes in a pattern as quoting.
        NotificationHelperEx.addNotificaction(
                NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE,
                context,
                IntentFactory.createChatIntent(context, sid),
                R.mipmap.logo_jjt,
                MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_ticker_text), friendNickName, message),
                MessageFormat.format(context.getResources().getString(R.string.notification_text_chatting_message_info_title), friendNickName), message, true,
                true
        );
    }

    /**
     * 显示广播(社区)消息通知
     *
     * @param context
     * @param msg
     * @param fromNickName
     * @param toGname
     * @param sid
     */

    public static void showAGroupChatMsgNotivication(Context context, String msg, String fromNickName, String toGname, String sid) {
        // With nickname "A" and message "hi" this gives "A 说:hi"; a null value becomes the text
        // "null".
        String msgTemp = fromNickName + " 说:" + msg;

        // The group name serves as both ticker and title, and the id is distinct from the
        // official-message one, so the two kinds don't replace each other.
        NotificationHelperEx.addNotificaction(
                NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE,
                context,
                IntentFactory.createChatIntent(context, sid),
                R.mipmap.logo_jjt,
                toGname,
                toGname,
                msgTemp,
                true,
                true
        );
    }

    /**
     * The message is shown as is, with the group name as ticker and title, under the
     * official-message id.
     */
    public static void showAOfficialChatMsgNotivication(Context context, String msg, String fromNickName, String toGname, String sid) {
        NotificationHelperEx.addNotificaction(
                NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE,
                context,
                IntentFactory.createChatIntent(context, sid),
                R.mipmap.logo_jjt,
                toGname,
                toGname,
                msg,
                true,
                true
        );
    }

    public static void cancalAllNotification(Context context) {
        // The null check skips cancelling if the system returns no notification service.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Covers all twelve ids defined above, including kinds that no method in this class
            // posts.
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_NEW$FRIEND$ADD$SUCESS);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_ADD$FRIEND$BE$REJECT);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_VOICE$VIDEO$CHAT$REQUEST);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$SCENSE$CMD);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_REAL$TIME$VOICE$CHAT$REQUEST);

            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$TEMP$MESSAGE);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_MYSELF$BE$INVITED);
            nm.cancel(NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$OFFICIAL$MESSAGE);

        }
    }
}
