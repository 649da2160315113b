package com.br.rj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.br.rj.AppTestBase;
import com.br.rj.BuildConfig;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.updated.dialog.AppUpdateSystemSettingDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShareApi;
import stubserver.StubServer;

public class UpdateTest extends AppTestBase {

    @After
    public void backToTheAppsOwnVersion() {
        ShareApi.publish(ShareApi.APP_VERSION, "当前版本", 0);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app reads the domain config (as at every start), then the user taps the version row in the settings. */
    private static SettingInfoActivity checkVersion() {
        boolean[] read = new boolean[1];
        BaseApps.getInstance().initDomain(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                read[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> read[0]);
        SettingInfoActivity settings = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
        settings.findViewById(R.id.ll_version).performClick();
        return settings;
    }

    private static AppUpdateSystemSettingDialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AppUpdateSystemSettingDialog && d.isShowing() ? (AppUpdateSystemSettingDialog) d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDialogAppearsOnlyForANewerVersion() throws Exception {
        signIn("13900110001", true);
        // the stand-in offers the app's own version (the manifest carries BuildConfig's)
        SettingInfoActivity settings = checkVersion();
        assertEquals("V" + BuildConfig.VERSION_NAME, ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());

        ShareApi.publish("1.1.0", "新增文章分享", 0);
        checkVersion();
        Dialog d = updateDialog();
        assertEquals("发现新版本 V1.1.0", text(d, R.id.tv_version));
        assertEquals("新增文章分享", text(d, R.id.tv_update_content));
        d.findViewById(R.id.tv_cancel).performClick();
        assertFalse(d.isShowing());

        // the start's setting publishes a forced update as the stand-in starts
        System.setProperty("rj.update", "1.2.0,必须更新,1");
        try {
            StubServer.start(0).stop();
        } finally {
            System.clearProperty("rj.update");
        }
        checkVersion();
        d = updateDialog();
        assertEquals("发现新版本 V1.2.0", text(d, R.id.tv_version));
        assertEquals("必须更新", text(d, R.id.tv_update_content));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    @Test
    public void stalledUpdateRetriedDownloadsOnceAndReachesTheInstaller() {
        signIn("13900110002", true);
        Storage.allowFiles();
        ShareApi.publish("1.3.0", "修复问题", 0);
        checkVersion();
        Dialog d = updateDialog();

        // the network stalls: the dialog shows the download, nothing arrives
        server.setSilent("/download/rj.apk", true);
        try {
            d.findViewById(R.id.tv_update).performClick();
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_progress).getVisibility());
            assertEquals("正在下载 0%", text(d, R.id.tv_progress));
        } finally {
            server.setSilent("/download/rj.apk", false);
        }
        d.findViewById(R.id.tv_retry).performClick();

        // the download's thread closes the dialog, then opens the installer
        Intent[] opened = new Intent[1];
        waitFor(() -> !d.isShowing() && (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent install = opened[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.br.rj.fileprovider", install.getData().getAuthority());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
