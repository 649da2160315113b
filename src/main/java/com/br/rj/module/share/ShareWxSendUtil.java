package com.br.rj.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.br.rj.app.BaseApps;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.lg;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 发送微信分享。shareType 为 0 发给好友，1 发到朋友圈。transaction 写成「分享种类|场景|时间」，
 * 微信回调（WXEntryActivity）按它认出是哪种分享、是否发到了朋友圈。
 */
public class ShareWxSendUtil {

    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    // 微信要求缩略图不超过 32KB
    private static final int THUMB_SIZE = 120;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 微信是否可用（已注册且已安装）
     */
    public static boolean isWxAvailable() {
        IWXAPI api = BaseApps.getInstance().mWxApi;
        return api != null && api.isWXAppInstalled();
    }

    /**
     * 分享的地址：有完整地址时用完整地址
     */
    public static String getShareUrl(ShareWxItem item) {
        return TextUtils.isEmpty(item.getShareWholeUrl()) ? item.getUrl() : item.getShareWholeUrl();
    }

    /**
     * 以网页卡片分享：标题、内容、地址，有 bitmap 时作缩略图。
     *
     * @return 是否已交给微信
     */
    public static boolean shareWxWeb(Context context, ShareWxItem item) {
        if (!isWxAvailable()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareUrl(item);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = item.getTitle();
        msg.description = item.getContent();
        if (item.getBitmap() != null) {
            msg.thumbData = toThumbData(item.getBitmap());
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int scene = item.getShareType() == SCENE_TIMELINE ? SCENE_TIMELINE : SCENE_SESSION;
        req.transaction = buildTransaction(item.getTransaction(), scene);
        req.message = msg;
        req.scene = scene == SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = BaseApps.getInstance().mWxApi.sendReq(req);
        lg.d("ShareWxSendUtil", "shareWxWeb sent = " + sent + " transaction = " + req.transaction);
        return sent;
    }

    /**
     * 「分享种类|场景|时间」
     */
    public static String buildTransaction(String type, int scene) {
        return (TextUtils.isEmpty(type) ? "share" : type) + "|" + scene + "|" + System.currentTimeMillis();
    }

    /**
     * transaction 是否是发到朋友圈的分享
     */
    public static boolean isTimelineTransaction(String transaction) {
        if (TextUtils.isEmpty(transaction)) {
            return false;
        }
        String[] parts = transaction.split("\\|");
        return parts.length > 1 && String.valueOf(SCENE_TIMELINE).equals(parts[1]);
    }

    private static byte[] toThumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 20;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
