/*
 * Abstract activity base with shared share helpers. dealWxShareBeanImg loads an item's image URL
 * into a bitmap with Glide and passes the result through mHandler to doShareAction; by default
 * doShareAction calls ShareWxSendUtil.shareWxWeb, and subclasses may override it. The class also
 * opens share dialogs through ShareDialogUtil and shows article-forward dialogs. It launches other
 * apps from a JSON description. initWxRx subscribes to WxShareBean results on RxBus, and onDestroy
 * disposes that subscription. mShareImgItem and mBitmap hold the state of a pending image load, so
 * a second dealWxShareBeanImg call before the first load finishes replaces the item that the
 * result is applied to.
 */
package com.br.rj.module.share.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.ad.preload.TTPreLoadActivity;
import com.br.rj.app.BaseApps;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.h5.entity.ArticleClipboardItem;
import com.br.rj.module.h5.entity.JumpAppBean;
import com.br.rj.module.share.ShareDialogUtil;
import com.br.rj.module.share.ShareWxSendUtil;
import com.br.rj.module.share.dialog.ArticleSendDialog;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.module.share.entity.WxShareBean;
import com.br.rj.module.share.listener.IOnRefreshListener;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class ShareBasicActivity extends TTPreLoadActivity {



    /**
     * Stays null until initWxRx runs. It holds the RxBus subscription so that onDestroy can cancel
     * it.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Holds the bitmap from the latest successful Glide load. The Handler reads it on message 3.
     */
    private Bitmap mBitmap;
    /**
     * Holds the item from the latest dealWxShareBeanImg call. The Handler attaches the loaded
     * bitmap, or null, to this item before sharing it.
     */
    private ShareWxItem mShareImgItem;


    /**
     * Both the Handler and the empty-image branch of dealWxShareBeanImg call this. Overriding it
     * changes how every shared item is sent.
     */
    protected void doShareAction(ShareWxItem item) {
        ShareWxSendUtil.shareWxWeb(this, item);

    }

    /**
     * 图片加载结束后，带上加载到的bitmap（失败时为null）执行分享
     */
    private Handler mHandler = new Handler() {
        // Code 3 means the load succeeded and code 4 means it failed. In both cases the item is
        // still shared; a failure overwrites any bitmap already on the item with null.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch, so the progress dialog closes even for message codes
            // that are ignored.
            dismissProgressDialog();
            switch (msg.what) {
                case 3:
                    mShareImgItem.setBitmap(mBitmap);
                    doShareAction(mShareImgItem);
                    break;
                case 4:
                    mShareImgItem.setBitmap(null);
                    doShareAction(mShareImgItem);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理分享的itembean,需要先将链接的图片转换为bitmap
     */
    public void dealWxShareBeanImg(ShareWxItem item) {
        // The item is stored before the load starts because the Glide callbacks run later and read
        // it from this field.
        mShareImgItem = item;
        // With an empty image nothing is loaded and the item is shared as it is.
        if (!TextUtils.isEmpty(item.getImage())) {
            // The request is bound to the application context rather than this activity, so Glide
            // does not cancel it with the activity's lifecycle.
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(item.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mBitmap = resource;
                            // Sharing is not done here. The result goes through mHandler, which
                            // dismisses the progress dialog and then shares.
                            mHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(4);
                        }
                    });
        } else {
            // With no image, the item keeps whatever bitmap it already carries and is shared at
            // once.
            dismissProgressDialog();
            doShareAction(item);
        }
    }

    /**
     * 显示分享弹窗
     */
    public void showShareDialog(ShareWxItem item, IHttpListener shareListener) {
        ShareDialogUtil.show(this, item, shareListener);
    }


    /**
     * 显示分享弹窗
     */
    public void showShareDialog(ShareWxItem item, boolean showRefresh, boolean showTransfer, IOnRefreshListener listener) {
        // This overload passes no share-result listener.
        ShareDialogUtil.show(this, item, showRefresh, showTransfer, listener, null);
    }

    /**
     * 显示分享弹窗
     */
    public void showShareDialog(ShareWxItem item, boolean showRefresh, boolean showTransfer, IOnRefreshListener listener, IHttpListener shareListener) {
        ShareDialogUtil.show(this, item, showRefresh, showTransfer, listener, shareListener);

    }

    /**
     * 处理分享回调
     */
    public void initWxRx() {
        // Each call creates a new container. onDestroy disposes only the container held last.
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxShareBean.class).subscribe(new Observer<WxShareBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WxShareBean wxShareBean) {
                // A success shows 分享成功 and anything else shows 分享失败. split takes a regular
                // expression, so the pipe is escaped: "a|b" yields ["a", "b"].
                if (wxShareBean.isShareSuccess()) {
                    String trans = wxShareBean.getTransaction();
                    String[] tempArray = trans.split("\\|");
                    showToast("分享成功");
                } else {
                    showToast("分享失败");
                }
            }

            // Errors and completion are ignored, so only onNext produces toasts.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 分享app
     */
    public void shareApp(String title, String content, String url, String type) {
        // The URL is set both as url and as shareWholeUrl. The app logo is the bitmap, the share
        // type is 0, and the type argument becomes the transaction.
        ShareWxItem item = new ShareWxItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setShareWholeUrl(url);
        item.setContent(content);
        Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), com.br.rj.R.mipmap.logo_jjt);
        item.setBitmap(bitmap);
        item.setShareType(0);
        item.setTransaction(type);

        // The refresh button is hidden and the transfer button is shown, but both callbacks are
        // empty, so those taps do nothing here.
        showShareDialog(item, false, true, new IOnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onTransfer() {
            }
        });
    }

    /**
     * 转发文章到群聊：弹出选择群的弹框，发出后回调 listener.onSuccess
     */
    public void showArticleSendDialog(ArticleClipboardItem item, IHttpListener listener) {
        // A finishing activity or a null item shows no dialog.
        if (isFinishing() || item == null) {
            return;
        }
        new ArticleSendDialog(this, item, listener).show();
    }

    /**
     * 打开其他应用：data 为 JumpAppBean 的 JSON（包名，可选的页面，带给它的 data）。
     * 没有给页面时打开该应用的启动页；未安装时提示。
     */
    public void doJumpApp(String data) {
        JumpAppBean bean;
        try {
            // fastjson throws a RuntimeException subclass on malformed JSON. In that case the data
            // is logged and nothing opens.
            bean = JSONObject.parseObject(data, JumpAppBean.class);
        } catch (RuntimeException e) {
            lg.d("ShareBasicActivity", "doJumpApp data = " + data);
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getPackageString())) {
            return;
        }
        Intent intent;
        // If an activity is named, an explicit ACTION_VIEW intent targets it. Otherwise the
        // package's launch intent is used, which PackageManager returns as null when no launchable
        // activity exists.
        if (!TextUtils.isEmpty(bean.getPackageActivity())) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(bean.getPackageString(), bean.getPackageActivity());
        } else {
            intent = getPackageManager().getLaunchIntentForPackage(bean.getPackageString());
        }
        // A null intent or one that resolves to no activity is treated as "not installed".
        if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
            showToast("未安装应用");
            return;
        }
        intent.putExtra("data", bean.getData());
        // NEW_TASK starts the other app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showToast("未安装应用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null when initWxRx was never called.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
