package com.br.rj.module.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.br.rj.listener.IHttpListener;
import com.br.rj.module.share.activity.ShareBasicActivity;
import com.br.rj.module.share.dialog.ShareListDialogFragment;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.module.share.listener.IOnRefreshListener;
import com.br.rj.module.share.listener.IOnShareListener;

/**
 * 弹出分享面板并处理选中的一项：微信好友、朋友圈（有图片地址时先加载图片作缩略图）、QQ（交给 QQ 的
 * 系统分享）、复制链接，以及交给界面的转发和刷新。shareListener 在分享已发出时回调 onSuccess，
 * 无法分享时回调 onError。
 */
public class ShareDialogUtil {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void show(ShareBasicActivity activity, ShareWxItem item, IHttpListener shareListener) {
        show(activity, item, false, false, null, shareListener);
    }

    public static void show(ShareBasicActivity activity, ShareWxItem item, boolean showRefresh, boolean showTransfer,
                            IOnRefreshListener listener, IHttpListener shareListener) {
        if (activity == null || activity.isFinishing() || item == null) {
            return;
        }
        ShareListDialogFragment fragment = ShareListDialogFragment.newInstance();
        fragment.setListener(showRefresh, showTransfer, new IOnShareListener() {
            @Override
            public void onWWX() {
                // 分享面板里没有这一项
            }

            @Override
            public void onWX() {
                item.setShareType(ShareWxSendUtil.SCENE_SESSION);
                doWxShare(activity, item, shareListener);
            }

            @Override
            public void onWxCircle() {
                item.setShareType(ShareWxSendUtil.SCENE_TIMELINE);
                doWxShare(activity, item, shareListener);
            }

            @Override
            public void onQQ() {
                doQQShare(activity, item, shareListener);
            }

            @Override
            public void onCopy() {
                doCopy(activity, item, shareListener);
            }

            @Override
            public void onTransfer() {
                if (listener != null) {
                    listener.onTransfer();
                }
            }

            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onS22() {
                // 分享面板里没有这一项
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "ShareListDialogFragment");
    }

    private static void doWxShare(ShareBasicActivity activity, ShareWxItem item, IHttpListener shareListener) {
        if (!ShareWxSendUtil.isWxAvailable()) {
            activity.showToast("您还未安装微信客户端");
            if (shareListener != null) {
                shareListener.onError("您还未安装微信客户端");
            }
            return;
        }
        if (item.getBitmap() == null && !TextUtils.isEmpty(item.getImage())) {
            // 图片加载完后由界面发出分享，并关闭加载框
            activity.showProgressDialog();
            activity.dealWxShareBeanImg(item);
        } else {
            ShareWxSendUtil.shareWxWeb(activity, item);
        }
        if (shareListener != null) {
            shareListener.onSuccess("");
        }
    }

    private static String getShareText(ShareWxItem item) {
        String url = ShareWxSendUtil.getShareUrl(item);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(item.getTitle())) {
            text.append(item.getTitle()).append("\n");
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(url);
        }
        return text.toString();
    }

    private static void doQQShare(ShareBasicActivity activity, ShareWxItem item, IHttpListener shareListener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(item));
        intent.setPackage(QQ_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            activity.showToast("您还未安装QQ客户端");
            if (shareListener != null) {
                shareListener.onError("您还未安装QQ客户端");
            }
            return;
        }
        activity.startActivity(intent);
        if (shareListener != null) {
            shareListener.onSuccess("");
        }
    }

    private static void doCopy(ShareBasicActivity activity, ShareWxItem item, IHttpListener shareListener) {
        String url = ShareWxSendUtil.getShareUrl(item);
        if (TextUtils.isEmpty(url)) {
            activity.showToast("没有可复制的链接");
            if (shareListener != null) {
                shareListener.onError("没有可复制的链接");
            }
            return;
        }
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", url));
        activity.showToast("复制成功");
        if (shareListener != null) {
            shareListener.onSuccess("");
        }
    }
}
