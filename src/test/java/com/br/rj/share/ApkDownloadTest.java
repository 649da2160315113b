package com.br.rj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.h5.H5Page;
import com.br.rj.module.updated.dialog.AppDownDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


public class ApkDownloadTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The page links to an APK. */
    private static AppDownDialog linkToApk(H5Page page, String url) {
        WebView web = page.web();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppDownDialog);
        AppDownDialog dialog = (AppDownDialog) ShadowDialog.getLatestDialog();
        assertEquals(url, ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        return dialog;
    }

    private static Intent installer() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void apkLinkAsksForFileAccessThenDownloadsAndReachesTheInstaller() {
        H5Page page = H5Page.open(server.url() + "/pages/apps", "应用", AppTestBase::waitFor).loaded();
        Storage.mount();
        Dialog dialog = linkToApk(page, server.url() + "/download/rj.apk");
        dialog.findViewById(R.id.tv_update).performClick();

        // the settings screen where the user lets the app manage all files, then back
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        Storage.allowFiles();
        shadowOf(page.activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // the download's thread closes the dialog, then opens the installer
        Intent[] opened = new Intent[1];
        waitFor(() -> !dialog.isShowing() && (opened[0] = installer()) != null);
        Intent install = opened[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.br.rj.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void cancelStopsTheApkDownload() throws Exception {
        // a slow network: the file's first half arrives, the rest only when the test lets it
        byte[] apk = new byte[256 * 1024];
        CountDownLatch rest = new CountDownLatch(1);
        server.rawRoute("/download/slow.apk", (req, ex) -> {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk, 0, apk.length / 2);
                os.flush();
                rest.await(10, TimeUnit.SECONDS);
                os.write(apk, apk.length / 2, apk.length / 2);
            }
        });
        try {
            H5Page page = H5Page.open(server.url() + "/pages/apps", "应用", AppTestBase::waitFor).loaded();
            Storage.allowFiles();
            AppDownDialog dialog = linkToApk(page, server.url() + "/download/slow.apk");
            dialog.findViewById(R.id.tv_update).performClick();
            // the dialog shows progress a moment after it comes (the main clock moves on)
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return dialog.findViewById(R.id.ll_progress).getVisibility() == View.VISIBLE;
            });
            // the progress notification sounds once, not at each update
            NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue((shadowOf(nm).getAllNotifications().get(0).flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);

            dialog.findViewById(R.id.tv_cancel).performClick();
            rest.countDown();
            waitFor(() -> "重新下载".equals(((TextView) dialog.findViewById(R.id.tv_update)).getText().toString()));
            assertEquals("下载失败", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_progress).getVisibility());
            assertTrue(dialog.isShowing());
            assertNull(installer());
        } finally {
            rest.countDown();
            server.rawRoute("/download/slow.apk", null);
        }
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void missingApkShowsTheFailure() {
        H5Page page = H5Page.open(server.url() + "/pages/apps", "应用", AppTestBase::waitFor).loaded();
        Storage.allowFiles();
        AppDownDialog dialog = linkToApk(page, server.url() + "/download/missing.apk");
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "重新下载".equals(text(dialog, R.id.tv_update)));
        assertEquals("下载失败", text(dialog, R.id.tv_title));
        assertNull(installer());
    }

    @Test
    public void cancelBeforeTheServerAnswersStopsTheDownload() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        server.rawRoute("/download/late.apk", (req, ex) -> {
            answer.await(10, TimeUnit.SECONDS);
            byte[] apk = new byte[64 * 1024];
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
        });
        try {
            H5Page page = H5Page.open(server.url() + "/pages/apps", "应用", AppTestBase::waitFor).loaded();
            Storage.allowFiles();
            AppDownDialog dialog = linkToApk(page, server.url() + "/download/late.apk");
            dialog.findViewById(R.id.tv_update).performClick();
            dialog.findViewById(R.id.tv_cancel).performClick();
            answer.countDown();
            waitFor(() -> "重新下载".equals(text(dialog, R.id.tv_update)));
            assertTrue(dialog.isShowing());
            assertNull(installer());
        } finally {
            answer.countDown();
            server.rawRoute("/download/late.apk", null);
        }
    }

    @Test
    public void shieldedApkLinkIsRefused() {
        H5Page page = H5Page.open(server.url() + "/pages/apps", "应用", AppTestBase::waitFor).loaded();
        WebView web = page.web();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://dl.blocked.invalid/x.apk");
        waitFor(() -> "此链接存在风险，已被屏蔽！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AppDownDialog));
    }
}
