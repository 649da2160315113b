package com.br.rj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.h5.H5Page;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

public class ShareTest extends AppTestBase {

    private static final String WX = "com.tencent.mm";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app has started (the splash screen registers it with WeChat); WeChat is on the phone or not. */
    private static void start(boolean weChatInstalled) {
        if (weChatInstalled) {
            PackageInfo wx = new PackageInfo();
            wx.packageName = WX;
            shadowOf(app().getPackageManager()).installPackage(wx);
        }
        BaseApps.getInstance().initThirdSdk();
    }

    private static H5Page open(String path) {
        return H5Page.open(server.url() + path, "文章", AppTestBase::waitFor).loaded();
    }

    /** What the app asked WeChat to do, or null: the next screen started in WeChat. */
    private static Bundle toWeChat() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && WX.equals(i.getComponent().getPackageName())) {
                return i.getExtras();
            }
        }
        return null;
    }

    /** WeChat comes back to the app with its answer, the way it opens the app's WXEntryActivity. */
    private static void weChatAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 638067200;
        Intent i = new Intent(app(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WX)
                .putExtra("_mmessage_checksum", b.a(content, sdkVersion, WX));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, i).setup().get().isFinishing());
    }

    private static Dialog shareSheet() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接") != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog d, String text) {
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String pngDataUrl() {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static JSONObject article(String path) {
        JSONObject share = new JSONObject();
        share.put("title", "好文推荐");
        share.put("content", "值得一读");
        share.put("url", server.url() + path);
        share.put("image", pngDataUrl());
        share.put("callShareDialog", 1);
        return share;
    }

    @Test
    public void shareToWeChatSendsTheWebPageWithItsThumbnail() {
        start(true);
        H5Page page = open("/pages/article/5");
        page.call("shareDefault", article("/pages/article/5"));
        tap(shareSheet(), "微信好友");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("好文推荐", req.message.title);
        assertEquals("值得一读", req.message.description);
        assertEquals(server.url() + "/pages/article/5", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);

        // the share icon offers the page's share again; Moments this time
        page.activity.getIvRight().performClick();
        tap(shareSheet(), "朋友圈");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        req = new SendMessageToWX.Req(toWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(server.url() + "/pages/article/5", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // WeChat says the Moments share went out: the page hears of it
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        weChatAnswers(resp);
        assertEquals(1, page.sent("doWxShareTrigger").size());
    }

    @Test
    public void anItemWithoutAnImageLinkIsSharedAsItIs() {
        start(true);
        H5Page page = open("/pages/article/8");
        ShareWxItem item = new ShareWxItem();
        item.setTitle("无图文章");
        item.setUrl(server.url() + "/pages/article/8");
        page.activity.showProgressDialog();
        page.activity.dealWxShareBeanImg(item);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat());
        assertEquals("无图文章", req.message.title);
        assertEquals(server.url() + "/pages/article/8", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void withoutWeChatTheAppSaysSo() {
        start(false);
        H5Page page = open("/pages/article/6");
        page.call("shareDefault", article("/pages/article/6"));
        tap(shareSheet(), "微信好友");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(toWeChat());

        page.call("doBindWx", "");
        JSONObject result = JSON.parseObject(page.sent("bindWxResultCallback").get(0));
        assertEquals(0, result.getIntValue("status"));
        assertEquals("您还未安装微信客户端", result.getString("msg"));
    }

    @Test
    public void copyRefreshAndTransferDoWhatTheScreenPasses() {
        start(false);
        H5Page page = open("/pages/article/7");
        JSONObject share = new JSONObject();
        share.put("title", "转发这篇");
        share.put("url", server.url() + "/pages/article/7");
        share.put("shareRefresh", 1);
        share.put("callShareDialog", 1);
        page.call("setShareDefault", share);

        tap(shareSheet(), "复制链接");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/pages/article/7", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        page.activity.getIvRight().performClick();
        tap(shareSheet(), "刷新");
        assertEquals(1, shadowOf(page.web()).getReloadInvocations());

        page.activity.getIvRight().performClick();
        tap(shareSheet(), "转发");
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(send.isShowing());
        assertEquals("转发这篇", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void bindWeChatFromThePageReachesTheServer() {
        signIn("13900100001", true);
        start(true);
        H5Page page = open("/pages/me/wx");
        page.call("doBindWx", "");
        SendAuth.Req ask = new SendAuth.Req(toWeChat());
        assertEquals("snsapi_userinfo", ask.scope);

        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "wx-account-100";
        weChatAnswers(login);
        waitFor(() -> !page.sent("bindWxResultCallback").isEmpty());
        JSONObject bound = JSON.parseObject(page.sent("bindWxResultCallback").get(0));
        assertEquals(1, bound.getIntValue("status"));
        assertEquals(1, bound.getIntValue("is_bind"));

        // the same WeChat account for another user: the server refuses, the page hears why
        signIn("13900100002", true);
        page.call("doBindWx", "");
        weChatAnswers(login);
        waitFor(() -> page.sent("bindWxResultCallback").size() == 2);
        JSONObject refused = JSON.parseObject(page.sent("bindWxResultCallback").get(1));
        assertEquals(0, refused.getIntValue("status"));
        assertEquals("该微信已绑定其他账号", refused.getString("msg"));

        // the user turns WeChat's login down
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        weChatAnswers(denied);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
    }
}
