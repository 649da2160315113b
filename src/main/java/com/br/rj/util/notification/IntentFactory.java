/*
 * Builds the Intent that opens OpenInstallActivity with the chat's sid in the "chatSid" extra,
 * used as the target of chat notifications.
 */
package com.br.rj.util.notification;

import android.content.Context;
import android.content.Intent;

import com.br.rj.module.openinstall.OpenInstallActivity;
import com.br.rj.util.base.lg;

public class IntentFactory {


    public static Intent createChatIntent(Context context, String sid) {
        Intent intent = new Intent(context, OpenInstallActivity.class);
        intent.putExtra("chatSid", sid);
        lg.e("OpenInstall", "createChatIntent mSidNotice() = " + sid);
        return intent;
    }


}
