package com.br.rj.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.setting.SettingAboutUsActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.util.base.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.State;

public class SettingInfoActivityTest extends AppTestBase {

    private static SettingInfoActivity open() {
        return Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
    }

    /** A user's next tap comes more than the one-second repeat guard later. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1010);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the switch (it toggles on touch, not on click). */
    private static void tap(View v) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void nameChangeReachesServerAndScreen() throws Exception {
        State.User u = signIn("13800000801", true);
        SettingInfoActivity a = open();
        pause();
        a.findViewById(R.id.ll_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et);
        assertEquals(u.name, et.getText().toString());

        pause();
        et.setText("这个昵称一共有十一个字");
        d.findViewById(R.id.tv).performClick();
        assertEquals("昵称不能超过10位", ShadowToast.getTextOfLatestToast());

        pause();
        et.setText(" 新昵称 ");
        d.findViewById(R.id.tv).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("新昵称", u.name);
        assertEquals("新昵称", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "USER_INFO")).getString("name"));
    }

    @Test
    public void anExpiredLoginKeepsTheNameAndShowsTheRefusal() throws Exception {
        State.User u = signIn("13800000807", true);
        String before = u.name;
        server.state.logout(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        SettingInfoActivity a = open();
        pause();
        a.findViewById(R.id.ll_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText("改不了");
        pause();
        d.findViewById(R.id.tv).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals(before, u.name);
        assertEquals(before, ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void avatarPickedIsUploadedServedBackAndSaved() throws Exception {
        State.User u = signIn("13800000802", true);
        shadowOf(BaseApps.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingInfoActivity a = open();
        pause();
        a.findViewById(R.id.rl_head).performClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choose = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        choose.getDialog().findViewById(R.id.ll_gallery).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;

        // the picker hands back its compressed copy, as the library returns it
        File pic = new File(a.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(pic.getPath());
        media.setCompressed(true);
        media.setCompressPath(pic.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        waitFor(() -> !u.avatar.isEmpty());
        waitFor(() -> JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "USER_INFO")).getString("upic") != null);
        assertEquals(u.avatar, JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "USER_INFO")).getString("upic"));
        try (InputStream in = new URL(u.avatar).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(pic.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void personalisationSwitchIsStoredAndRestored() {
        signIn("13800000803", true);
        SettingInfoActivity a = open();
        SwitchButton sb = a.findViewById(R.id.sb);
        assertFalse(sb.isChecked());
        tap(sb);
        assertEquals("1", SPUtils.get(a, "PUSH_SETTING"));
        assertEquals("我们将不再提供个性化服务及个性化推荐", ShadowToast.getTextOfLatestToast());
        assertEquals("打开个性化推荐", ((TextView) a.findViewById(R.id.tv_sb)).getText().toString());

        SettingInfoActivity again = open();
        assertTrue(((SwitchButton) again.findViewById(R.id.sb)).isChecked());
        tap(again.findViewById(R.id.sb));
        assertEquals("0", SPUtils.get(a, "PUSH_SETTING"));
    }

    @Test
    public void aboutUsAndVersionCheck() {
        signIn("13800000804", true);
        SettingInfoActivity a = open();
        a.findViewById(R.id.ll_about_us).performClick();
        assertEquals(SettingAboutUsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // no newer version in the domain config
        BaseConstants.getDomainSuccess("{\"version\":{\"android_version\":\"0.0.1\",\"android_url\":\"" + server.url() + "/rj.apk\"}}");
        a.findViewById(R.id.ll_version).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // a newer one: the update dialog answers
        BaseConstants.getDomainSuccess("{\"version\":{\"android_version\":\"99.0.0\",\"android_info\":\"修复问题\",\"android_url\":\"" + server.url() + "/rj.apk\"}}");
        a.findViewById(R.id.ll_version).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.getClass().getName().contains("Update"));
    }

    @Test
    public void logoutAndDeletionClearTheLoginAndOpenTheLoginScreen() {
        for (int id : new int[]{R.id.ll_quit, R.id.ll_delete}) {
            State.User u = signIn(id == R.id.ll_quit ? "13800000805" : "13800000806", true);
            String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
            ActivityController<SettingInfoActivity> c = Robolectric.buildActivity(SettingInfoActivity.class).setup();
            SettingInfoActivity a = c.get();
            a.findViewById(id).performClick();
            confirm();
            waitFor(a::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            assertEquals("", SPUtils.get(BaseApps.getInstance(), "USER_INFO"));
            assertNull(server.state.userByToken(token));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals("com.br.rjactivity.close.all",
                    shadowOf(BaseApps.getInstance()).getBroadcastIntents().get(
                            shadowOf(BaseApps.getInstance()).getBroadcastIntents().size() - 1).getAction());
            assertTrue(server.state.users.containsKey(u.id));
        }
    }
}
