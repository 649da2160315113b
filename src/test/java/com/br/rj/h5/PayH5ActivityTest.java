package com.br.rj.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.constants.BaseConstants;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.base.H5Constants;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.setting.SettingAboutUsActivity;
import com.br.rj.util.base.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.State;

public class PayH5ActivityTest extends AppTestBase {

    private static H5Page open(String url, String title) {
        return H5Page.open(url, title, AppTestBase::waitFor);
    }

    private static String title(PayH5Activity a) {
        return ((TextView) a.findViewById(R.id.base_tv_title)).getText().toString();
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    private static H5Bean h5Extra(Intent i) {
        return JSON.parseObject(i.getStringExtra("extraJumpH5"), H5Bean.class);
    }

    @Test
    public void shieldedPageShowsTheRefusalAndTheRulesLink() {
        H5Page page = open("https://news.blocked.invalid/a/1", "文章");
        PayH5Activity a = page.activity;

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_error).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_normal).getVisibility());
        assertEquals("该页无法访问", title(a));
        assertNull(shadowOf(page.web()).getLastLoadedUrl());
        TextView rules = a.findViewById(R.id.tv_platform_rules);
        assertTrue(rules.getText().toString().contains("平台行为规范》"));

        rules.performClick();
        Intent next = nextStarted();
        assertEquals(PayH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(h5Extra(next).getUrl().endsWith("/client/me/hidden_agreement1"));
    }

    @Test
    public void pageOpensWithItsTitleShareIconAndProgress() {
        H5Page page = open(server.url() + "/pages/news/7", "资讯");
        PayH5Activity a = page.activity;
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_normal).getVisibility());
        assertEquals(server.url() + "/pages/news/7", shadowOf(page.web()).getLastLoadedUrl());
        assertEquals("资讯", title(a));
        assertEquals(View.VISIBLE, a.getIvRight().getVisibility());

        WebView web = page.web();
        ProgressBar pb = a.findViewById(R.id.pb);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, pb.getVisibility());
        assertEquals(40, pb.getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "今日资讯");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, pb.getVisibility());
        assertEquals("今日资讯", title(a));

        // the screen's first message waits until the page has the bridge
        assertTrue(page.sent("doH5Resume").isEmpty());
        page.loaded();
        assertEquals(1, page.sent("doH5Resume").size());
    }

    /** The domain config the app keeps from its start: the stand-in's host is its H5 domain and white list. */
    private static String trustServer() {
        String host = Uri.parse(server.url()).getEncodedAuthority();
        BaseConstants.getDomainSuccess("{\"u_list\":[\"" + host + "\"],\"white_list\":[\"" + host + "\"]}");
        return host;
    }

    @Test
    public void pageHandlersAnswerThePage() {
        State.User u = signIn("13900090001", true);
        trustServer();
        H5Page page = open(server.url() + "/pages/task", "任务").loaded();

        JSONObject title = new JSONObject();
        title.put("title", "每日任务");
        page.call("setTitleDefault", title);
        assertEquals("每日任务", title(page.activity));

        JSONObject user = JSON.parseObject(page.call("getUserToken", ""));
        assertEquals(u.id, user.getIntValue("id"));
        assertEquals(server.state.userByToken(user.getString("token")), u);

        assertEquals("0", JSON.parseObject(page.call("getAccountStatus", "")).getString("status"));

        JSONObject app = new JSONObject();
        app.put("packageString", "com.example.notinstalled");
        assertEquals(0, JSON.parseObject(page.call("doHasOtherApp", app)).getIntValue("status"));
    }

    @Test
    public void onlyPagesOnTheWhiteListGetTheToken() {
        signIn("13900090006", true);
        String host = trustServer();
        H5Page page = open(server.url() + "/pages/task", "任务").loaded();
        assertTrue(H5Constants.isH5Activity(server.url() + "/pages/task"));
        assertFalse(H5Constants.isH5Activity("https://www.example.com/?from=" + host));

        // a link on the page leads to another site, whose address names the trusted host
        WebView web = page.web();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/" + host + "?from=" + host));
        assertNull(JSON.parseObject(page.call("getUserToken", "")).getString("token"));
    }

    @Test
    public void pageHandlersOpenTheNextScreen() {
        H5Page page = open(server.url() + "/pages/home", "首页").loaded();

        JSONObject jump = new JSONObject();
        jump.put("url", server.url() + "/pages/detail/3");
        page.call("doJumpPage", jump);
        H5Bean next = h5Extra(nextStarted());
        assertEquals(server.url() + "/pages/detail/3", next.getUrl());
        assertEquals("链接", next.getTitle());

        JSONObject act = new JSONObject();
        act.put("name", "aboutus");
        page.call("doJumpAct", act);
        assertEquals(SettingAboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());

        JSONObject banner = new JSONObject();
        banner.put("type", 2);
        banner.put("url", server.url() + "/pages/banner/1");
        banner.put("title", "活动");
        page.call("doJump", banner);
        assertEquals("活动", h5Extra(nextStarted()).getTitle());

        JSONObject browser = new JSONObject();
        browser.put("url", "https://www.example.com/");
        page.call("doJumpBrowser", browser);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/", view.getDataString());

        JSONObject other = new JSONObject();
        other.put("packageString", "com.example.reader");
        page.call("doJumpOtherApp", other);
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        other.put("packageActivity", "com.example.reader.OpenActivity");
        other.put("data", "book=12");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.example.reader", "com.example.reader.OpenActivity"));
        page.call("doJumpOtherApp", other);
        Intent reader = nextStarted();
        assertEquals("com.example.reader.OpenActivity", reader.getComponent().getClassName());
        assertEquals("book=12", reader.getStringExtra("data"));

        page.call("doFinishPage", "");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void rewardVideoAnswerGoesBackToThePage() {
        signIn("13900090002", true);
        H5Page page = open(server.url() + "/pages/reward", "看视频").loaded();
        JSONObject ad = new JSONObject();
        ad.put("ad_pos", 3);
        page.call("doLookVideo", ad);
        waitFor(() -> !page.sent("getReward").isEmpty());
        assertEquals(1, JSON.parseObject(page.sent("getReward").get(0)).getIntValue("isSuccess"));
    }

    @Test
    public void confirmedMediaCallsThePageBack() {
        signIn("13900090003", true);
        H5Page page = open(server.url() + "/pages/media", "媒体").loaded();
        JSONObject ys = new JSONObject();
        ys.put("url", server.url() + "/client_api/media/confirm");
        ys.put("title", "授权");
        ys.put("description", "同意本平台展示你的内容？");
        ys.put("btn_close", "取消");
        ys.put("btn_open", "同意");
        page.call("setYS", ys);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.tv_right)).performClick();
        waitFor(() -> !page.sent("setYSCallback").isEmpty());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressedQrImageOpensItsLink() throws Exception {
        H5Page page = open(server.url() + "/pages/poster", "海报").loaded();
        String link = server.url() + "/pages/invite?code=RJ7";
        WebView web = page.web();
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + qrPng(link)));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertEquals(1, page.sent("doLongTouchStatus").size());

        PopupWindow menu = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_recognise).performClick();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        H5Bean next = h5Extra(nextStarted());
        assertEquals(link, next.getUrl());
    }

    @Test
    public void longPressedNetworkImageIsRecognisedOnceItHasArrived() throws Exception {
        String link = server.url() + "/pages/invite?code=RJ9";
        byte[] png = Base64.decode(qrPng(link), Base64.DEFAULT);
        CountDownLatch arrive = new CountDownLatch(1);
        server.rawRoute("/img/qr.png", (req, ex) -> {
            arrive.await(10, TimeUnit.SECONDS);
            ex.sendResponseHeaders(200, 0); // chunked: no content length
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
        });
        try {
            H5Page page = open(server.url() + "/pages/poster", "海报").loaded();
            WebView web = page.web();
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                    server.url() + "/img/qr.png"));
            assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
            shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.tv_recognise).performClick();
            // the image takes more than two seconds to come
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            arrive.countDown();
            waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(link, h5Extra(nextStarted()).getUrl());
        } finally {
            arrive.countDown();
            server.rawRoute("/img/qr.png", null);
        }
    }

    private static String qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void linksOpenTheirAppsOrSayTheyAreMissing() {
        H5Page page = open(server.url() + "/pages/pay", "支付").loaded();
        WebView web = page.web();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(web, "intent://platformapi/startapp?appId=9#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end"));
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        nextStarted(); // the weixin:// view
        assertNull(nextStarted());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://platformapi/startapp?appId=9#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end"));
        Intent alipayView = nextStarted();
        assertEquals("alipays://platformapi/startapp?appId=9", alipayView.getDataString());
        assertEquals("com.eg.android.AlipayGphone", alipayView.getPackage());

        assertTrue(client.shouldOverrideUrlLoading(web, server.url() + "/pages/pay/2"));
        assertEquals(server.url() + "/pages/pay/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fileChooserGivesThePageThePickedFile() {
        H5Page page = open(server.url() + "/pages/upload", "上传").loaded();
        WebView web = page.web();
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertArrayEquals(new String[]{"image/*", "video/*"}, get.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        Uri photo = Uri.parse("content://media/external/images/media/5");
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
    }

    @Test
    public void pageLongTouchMenuRecognisesAndSavesTheImageItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5Page page = open(server.url() + "/pages/album", "相册").loaded();
        WebView web = page.web();

        // the page takes long presses over: the screen only tells it
        JSONObject own = new JSONObject();
        own.put("code", "0");
        page.call("setNativeLongTouch", own);
        assertFalse(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertEquals(1, page.sent("doLongTouchStatus").size());

        for (String code : new String[]{"RJ1", "RJ2"}) {
            JSONObject touch = new JSONObject();
            touch.put("isSupport", "1");
            touch.put("image", "1");
            touch.put("codeUrl", server.url() + "/pages/invite?code=" + code);
            page.call("setLongTouchData", touch);
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_recognise).performClick();
            assertEquals(server.url() + "/pages/invite?code=" + code, h5Extra(nextStarted()).getUrl());
        }

        JSONObject touch = new JSONObject();
        touch.put("isSupport", "1");
        touch.put("image", "1");
        page.call("setLongTouchData", touch);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save).performClick();
        assertEquals(1, page.sent("doSaveImage").size());
        JSONObject image = new JSONObject();
        image.put("error", "1");
        image.put("url", "data:image/png;base64," + qrPng("saved"));
        page.call("setImageInfo", image);
        waitFor(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageHandlersReloadClearAndSignOut() {
        signIn("13900090004", true);
        H5Page page = open(server.url() + "/pages/account", "账号").loaded();
        WebView web = page.web();

        JSONObject next = new JSONObject();
        next.put("url", server.url() + "/pages/account/2");
        page.call("doRefreshPage", next);
        assertEquals(server.url() + "/pages/account/2", shadowOf(web).getLastLoadedUrl());
        page.call("doRefreshPage", new JSONObject());
        page.call("doRefreshWebview", "");
        assertEquals(2, shadowOf(web).getReloadInvocations());
        page.call("doClearCache", "");
        assertTrue(shadowOf(web).wasClearCacheCalled());

        JSONObject login = new JSONObject();
        login.put("name", "login");
        page.call("doJumpAct", login);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.activity.isFinishing());
        assertFalse(BaseConstants.isLogin());
    }

    @Test
    public void pageImageDownloadGoesOnOnceStorageIsAllowed() throws Exception {
        H5Page page = open(server.url() + "/pages/gallery", "素材").loaded();
        JSONObject image = new JSONObject();
        image.put("url", "data:image/png;base64," + qrPng("素材"));
        image.put("type", "1");
        page.call("setImDownload", image);

        ShadowActivity.PermissionsRequest ask = shadowOf(page.activity).getLastRequestedPermission();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        page.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageImageAndVideoDownloadsAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5Page page = open(server.url() + "/pages/gallery", "素材").loaded();

        JSONObject image = new JSONObject();
        image.put("url", "data:image/png;base64," + qrPng("素材"));
        image.put("type", "1");
        page.call("setImDownload", image);
        waitFor(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));

        // a video someone uploaded to the server
        byte[] video = new byte[200 * 1024];
        Arrays.fill(video, (byte) 7);
        signIn("13900090005", true);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "clip.mp4", RequestBody.create(MediaType.parse("video/mp4"), video))
                .build();
        String token = SPUtils.get(app, "TOKEN");
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/client_api/friend/uploadSource?token=" + token).post(body).build()).execute()) {
            String url = JSON.parseObject(r.body().string()).getJSONObject("data").getString("url");
            JSONObject clip = new JSONObject();
            clip.put("url", url);
            clip.put("type", "2");
            page.call("setImDownload", clip);
        }
        waitFor(() -> "保存视频成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "HunterVideo").listFiles();
        assertEquals(1, saved.length);
        assertEquals(video.length, saved[0].length());
    }
}
