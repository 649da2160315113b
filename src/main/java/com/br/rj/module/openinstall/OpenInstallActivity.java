/*
 * Entry screen that opens SplashActivity and finishes itself only when it is the root of its task.
 * Otherwise it just finishes, so the activity already below it in the task shows again.
 */
package com.br.rj.module.openinstall;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.lg;

import java.util.HashMap;

public class OpenInstallActivity extends AppCompatActivity {
    private HashMap<String, String> mInstall_params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        lg.e("OpenInstall","OpenInstallActivity isTaskRoot()= "+isTaskRoot());
        // Started as the first activity of a task, it hands over to the splash flow; started over
        // a running task, it only closes.
        if (isTaskRoot()) {
            JumpActivityUtil.startActivityFinish(this, SplashActivity.class);
        } else {
            finish();
        }
    }

    /**
     * Sends a broadcast carrying the close action string for any receiver registered for it.
     */
    private void sendCloseBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.br.rj.activity.close");
        this.sendBroadcast(intent);
    }
}
