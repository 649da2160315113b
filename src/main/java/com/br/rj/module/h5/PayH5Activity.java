/*
 * Hosts one H5 page in a BridgeWebView after a server check of its URL, and gives the page native
 * features through named bridge handlers. initEvent reads an H5Bean from the intent, doShieldHttp
 * asks the server whether the URL may be shown, and doContinue then shows either the blocked-page
 * layout or registers the handlers, configures the WebView and loads the URL. The page calls
 * handlers registered in initListener, and native code answers or notifies the page through
 * initCallListener. Image saving, QR recognition and video download share static bitmaps, the
 * request codes 200 to 204 and the main-thread mHandler, so a permission prompt resumes the step
 * that asked for it. Navigation passes through MyWebViewClient and dealRedirection, which send app
 * schemes and APK links outside the WebView.
 */
package com.br.rj.module.h5;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.br.rj.R;
import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.ad.listener.IInterstitialListener;
import com.br.rj.ad.tt.entity.InterstitialBean;
import com.br.rj.ad.util.InterstitialUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.entity.LoginResp;
import com.br.rj.http.bean.net.AuthHttp;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.DomainHttp;
import com.br.rj.listener.ICloseListener;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.IHttpSuccessListener;
import com.br.rj.module.h5.base.H5Constants;
import com.br.rj.module.h5.base.LongTouchBean;
import com.br.rj.module.h5.base.MyWebChromeClient;
import com.br.rj.module.h5.base.PicImageBean;
import com.br.rj.module.h5.base.PicVideoBean;
import com.br.rj.module.h5.base.VideoBean;
import com.br.rj.module.h5.entity.ActRecruitBean;
import com.br.rj.module.h5.entity.AdPreLoadBean;
import com.br.rj.module.h5.entity.ArticleClipboardItem;
import com.br.rj.module.h5.entity.CAccountBean;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.h5.entity.H5TypeUrl;
import com.br.rj.module.h5.entity.JumpAppBean;
import com.br.rj.module.h5.entity.ShareBean;
import com.br.rj.module.h5.entity.ShieldInfoResp;
import com.br.rj.module.h5.entity.StatusBean;
import com.br.rj.module.h5.entity.UrlBean;
import com.br.rj.module.h5.listener.IH5Listener;
import com.br.rj.module.h5.widget.MoreChoicePopWindow;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.setting.SettingAboutUsActivity;
import com.br.rj.module.setting.entity.AboutShowBean;
import com.br.rj.module.share.activity.ShareBasicActivity;
import com.br.rj.module.share.base.ShareEnum;
import com.br.rj.module.share.entity.ShareResp;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.module.share.entity.WxCodeBean;
import com.br.rj.module.share.entity.WxPayBean;
import com.br.rj.module.share.listener.IOnRefreshListener;
import com.br.rj.module.updated.imp.UpdateDownImpl;
import com.br.rj.util.base.DownloadUtil;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.MobileValidUtil;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.StringTextUtil;
import com.br.rj.util.base.ThirdAppUtil;
import com.br.rj.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wizarpos.ImageUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共h5界面
 */
@SuppressWarnings("all")
public class PayH5Activity extends ShareBasicActivity {

    /**
     * Static, so every instance of this activity shares it: the image that savePic saves and the
     * one that doRecogniseNew scans are both written here, and the last bitmap loaded stays
     * referenced after the activity is gone.
     */
    private static Bitmap mBitmap;
    /**
     * Default share content for the title-bar share button. The setShareDefault handler sets it
     * only when shareRefresh is 1, and shareDefault sets it on every call; while it is null,
     * onRightClick notifies the page through shareResultCallback instead.
     */
    private ShareBean mH5ShareItem;
    /**
     * Page parameters parsed from the extraJumpH5 extra. doContinue reads title and hideShareIcon
     * from it, and doRefreshUrl replaces it with a bean that holds only the new URL.
     */
    public H5Bean resp;

    protected void initMainEvent() {

    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    /**
     * Bound from the layout by ButterKnife; onDestroy destroys it and sets it to null, which is
     * why initCallListener checks for null before using it.
     */
    @BindView(R.id.mbd)
    BridgeWebView mBdwebview;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_platform_rules)
    TextView tvPlatformRules;
    /**
     * URL of the page this screen shows. The shield check, the first load, the doRefreshWebview
     * guard and the three grouped custom schemes in dealRedirection all read it, and doRefreshUrl
     * changes it.
     */
    private String tempUrl = "";
    /**
     * Request code for the picker that openImageChooserActivity starts; onActivityResult matches
     * on it to hand the picked files back to the page.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 12;
    /**
     * Pending file-chooser callbacks from the WebView: the single-Uri form from the older
     * chrome-client hook and the Uri array form from openFileChooserCallBackAndroid5. Each is set
     * to null once it is answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Notification id used by every update of the video-download notification, so each notify
     * replaces the same entry and mHandler's case 6 can cancel it.
     */
    public final static int NO_3 = 0x3;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * URL of the image waiting to be saved. It is kept across a permission prompt so that request
     * 200 in onRequestPermissionsResult can still call doBitmap.
     */
    private String mImage;
    /**
     * Continuation of the APK update flow, set by doUpdate. It runs once storage access is
     * confirmed: at once, after permission request 201, or after coming back from the settings
     * page with request 202.
     */
    private IHttpListener mDownListener;
    private MoreChoicePopWindow menuWindowForMore;
    /**
     * Set in onPause while transient audio focus is held and set back to null in onResume after
     * abandoning it; null means no focus request is outstanding.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Drives the APK download for .apk URLs: initDownUrl calls updateVersion first and
     * getPermissionDown only after doUpdate confirms storage access.
     */
    private UpdateDownImpl updateApkService = new UpdateDownImpl(this);
    /**
     * True when the server marks the URL as blocked or when the intent carried no URL; doContinue
     * then shows the error layout instead of loading a page.
     */
    private boolean isShieldUrl;
    /**
     * Static bitmap for images requested by setImDownload; doCustomBitmap fills it and
     * saveCustomPic writes it to the gallery.
     */
    private static Bitmap mCustomBitmap;
    /**
     * URL and type from setImDownload. The type is kept so that request 204 can rerun
     * doCustomSavePermission with the same choice: "1" saves an image and any other value
     * downloads a video.
     */
    private String customDownUrl;
    private String customDownType;
    /**
     * Last interstitial passed to onShow in goLookInterstitial; onDestroy releases it according to
     * its type.
     */
    private InterstitialBean mADBean;
    /**
     * Continuation of QR recognition, set by doCodeSavePermission; it runs at once or after
     * permission result 203.
     */
    private IHttpSuccessListener mCodeListener;
    /**
     * Set by the setNativeLongTouch handler. While it is true, a long press on the WebView skips
     * doLongLocalMethod and its native image and link handling.
     */
    private boolean isCloseLongTouch = false;

    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        finish();
    }

    /**
     * Entry point of the page flow: the JSON in extraJumpH5 becomes resp and its URL becomes
     * tempUrl. A non-empty URL goes to doShieldHttp, with mode "1" when it ends in .apk and "0"
     * otherwise, and the WebView is set up later in doContinue once the server answers. An empty
     * URL only sets isShieldUrl, and no request is made from here.
     */
    @Override
    protected void initEvent() {
        resp = JSONObject.parseObject(getIntent().getStringExtra("extraJumpH5"), H5Bean.class);
        tempUrl = resp.getUrl();
        lg.d("tempUrl = " + tempUrl);
        if (TextUtils.isEmpty(tempUrl)) {
            isShieldUrl = true;
        } else {
            if (tempUrl.endsWith(".apk")) {
                doShieldHttp(tempUrl, "1", true);
            } else {
                doShieldHttp(tempUrl, "0", true);
            }
        }
    }

    /**
     * Runs after the shield check has set isShieldUrl. For an allowed URL the order matters: the
     * handlers are registered before initView loads the page, so the page's first calls find them,
     * and initDownUrl starts the update flow when the URL itself is an APK. mNotifyManager and
     * mBuilder are created only on this branch, and the video download in doCustomSavePermission
     * uses both. A blocked URL gets a grey title bar and a fixed title instead.
     */
    private void doContinue() {
        // hideShareIcon 0 puts the share image on the right of the title bar; any other value
        // skips setting it.
        if (resp.getHideShareIcon() == 0)
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        showErrorHint(isShieldUrl);
        if (!isShieldUrl) {
            initListener();
            initView();
            initWxPayRx();
            setBaseTitleContent(resp.getTitle());
            initDownUrl(tempUrl);
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), createNotificationChannel(PayH5Activity.this));
        } else {
            StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
            rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
            setUrlBaseTitle("该页无法访问");
        }
    }

    /**
     * Asks the server whether url may be opened. Mode "0" checks a page URL, mode "1" an APK link,
     * and response type 0 means allowed. isInit tells a call from initEvent, where the answer
     * decides the whole screen, from one made by dealRedirection, where only a download depends on
     * it. onError only shows a toast, and a null response does nothing, so after a failed first
     * check the screen has neither layout switched by this flow.
     */
    private void doShieldHttp(String url, String mode, boolean isInit) {
        DomainHttp.getInstance().doShieldInfo(this, url, mode, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The answer can arrive after the user has left; checking isFinishing keeps it
                // from updating a closing activity.
                if (!isFinishing()) {
                    ShieldInfoResp resp = JSONObject.parseObject(msg, ShieldInfoResp.class);
                    if (resp != null) {
                        // Page mode calls doContinue for both outcomes, so the layout always
                        // switches to either the page or the blocked hint.
                        if ("0".equals(mode)) {
                            if (resp.getType() == 0) {
                                isShieldUrl = false;
                            } else {
                                isShieldUrl = true;
                                setBaseTitleContent("该页面无法访问");
                            }
                            doContinue();
                        } else if ("1".equals(mode)) {
                            if (resp.getType() == 0) {
                                isShieldUrl = false;

                                if (isInit) {
                                    doContinue();
                                } else {
                                    initDownUrl(url);
                                }
                            } else {
                                if (isInit) {
                                    setBaseTitleContent("该页面无法访问");
                                    showErrorHint(true);
                                } else {
                                    showToast("此链接存在风险，已被屏蔽！");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (!isFinishing()) {
                    showToast(msg);

                }
            }
        });
    }

    /**
     * Switches between the page layout and the blocked-page layout. In the blocked layout the
     * rules text is set in three colours, and tapping it opens the H5Constants.EXTRA_HIDDEN page
     * in a new instance of this activity, which runs its own shield check.
     */
    private void showErrorHint(boolean type) {
        llError.setVisibility(type ? View.VISIBLE : View.GONE);
        llNormal.setVisibility(type ? View.GONE : View.VISIBLE);
        if (type) {
            tvPlatformRules.setText(StringTextUtil.setString(BaseApps.getInstance().getString(R.string.h5_parse_correct),
                    "#666666", "《" + BaseApps.getInstance().getString(R.string.app_name) + "平台行为规范》", "#316BC1",
                    "。", "#999999"));
            tvPlatformRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开平台行为规范
                    H5Bean resp = new H5Bean(H5Constants.EXTRA_HIDDEN, "平台行为规范");
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class,
                            "extraJumpH5", JSON.toJSONString(resp));
                }
            });
        }
    }

    /**
     * Creates a new CompositeDisposable and adds both RxBus subscriptions to it. A WxPayBean with
     * code SEND_WX_CIRCLE notifies the page through doWxShareTrigger, and other codes are only
     * logged. A WxCodeBean carries the authorization result that wxLogin started, and it continues
     * in onWxCallBack.
     */
    private void initWxPayRx() {
        compositeDisposable = new CompositeDisposable();
        //接收微信支付消息
        RxBus.getInstance().toObservable(WxPayBean.class)
                .subscribe(new Observer<WxPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WxPayBean wxShareBean) {
                        lg.d("PayH5Activity", "onNext：" + JSON.toJSONString(wxShareBean));
                        if ("SEND_WX_CIRCLE".equals(wxShareBean.getCode())) {
                            initCallListener("doWxShareTrigger", "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d("PayH5Activity", "onError：");
                    }

                    @Override
                    public void onComplete() {
                        lg.d("PayH5Activity", "onComplete：");
                    }
                });

        //接收微信登陆绑定
        RxBus.getInstance().toObservable(WxCodeBean.class)
                .subscribe(new Observer<WxCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WxCodeBean wxShareBean) {
                        lg.d("WXEntryActivity", "onNext：");
                        onWxCallBack(wxShareBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d("WXEntryActivity", "onError：");
                    }

                    @Override
                    public void onComplete() {
                        lg.d("WXEntryActivity", "onComplete：");
                    }
                });
    }

    /**
     * Switches the WebView to a URL sent by the page. resp is replaced by a bean holding only that
     * URL, and tempUrl follows, so later reloads and the grouped custom schemes in dealRedirection
     * use the new address.
     */
    protected void doRefreshUrl(String url) {
        resp = new H5Bean();
        resp.setUrl(url);
        tempUrl = url;
        mBdwebview.loadUrl(tempUrl);
    }

    /**
     * From Android O on, it registers the channel and returns its id for the NotificationCompat
     * builder; registering an existing id again only updates its name and description. Below O it
     * returns null, and the compat builder ignores the channel on those versions.
     */
    private String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channelId";
            String channelName = "channelName";
            String channelDescription = "channelDescription";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        return null;
    }

    /**
     * Starts the update flow only for URLs ending in .apk; other URLs do nothing. Three steps
     * chain through callbacks: updateVersion, then doUpdate for storage access, then
     * getPermissionDown to download. Errors at either step are dropped here without a message.
     */
    private void initDownUrl(String url) {
        if (url.endsWith(".apk")) {
            lg.d("PayH5Activity", "initDownUrl =下载 ");
            updateApkService.updateVersion(url, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    doUpdate(new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            updateApkService.getPermissionDown(url);
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    /**
     * Gives back the audio focus taken in onPause and clears audioManager, so a second resume does
     * not abandon it again. The page is told through doH5Resume before super.onResume.
     * resumeTimers is needed because pauseTimers in onPause stops JavaScript timers for every
     * WebView in the process, not only this one.
     */
    @Override
    protected void onResume() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        initCallListener("doH5Resume", "");
        super.onResume();
        mBdwebview.resumeTimers();
        mBdwebview.onResume();
    }

    /**
     * Requests transient focus on the music stream with a listener that ignores every change, and
     * holds it until onResume. The WebView is then paused and its timers stopped; because
     * pauseTimers acts on the whole process, the timers stay stopped until some onResume calls
     * resumeTimers.
     */
    @Override
    protected void onPause() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        mBdwebview.onPause();
        mBdwebview.pauseTimers();
    }

    /**
     * Downloads and decodes an image URL while blocking the caller, so doRecognise runs it on a
     * worker thread; on the main thread the network call would throw. Only the connect timeout is
     * set, at 5000 ms. The read buffer matches Content-Length when the server sends it, for
     * example 20480 bytes for a 20 KB image, and falls back to 8192 when the length is unknown
     * (-1). Returns null for a malformed URL, an I/O failure or data that BitmapFactory cannot
     * decode.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("测试MalformedURLException", e.getLocalizedMessage());
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int contentLen = conn.getContentLength();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, contentLen > 0 ? contentLen : 8192);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("测试  IOException bitmap", e.getLocalizedMessage());
        }
        Log.d("测试  return bitmap", "");
        return bitmap;
    }

    private void reloadPage() {
        mBdwebview.reload();
    }

    /**
     * 处理分享
     *
     * @param shareItem 分享数据
     */
    private void doShareHttp(ShareBean shareItem) {
        // Copies the page's ShareBean into the ShareWxItem the share dialog uses: one URL fills
        // both url fields, and the image is set only when it is non-empty. The dialog's refresh
        // action reloads the page. Its transfer action builds an article item that prefers appUrl
        // over url when appUrl is non-empty, and after a successful send it writes
        // CHAT_DETAIL_ON_RESUME_FALSE as false.
        lg.e("PayH5Activity", "doShareHttp = " + JSON.toJSONString(shareItem));
        ShareWxItem shareResp = new ShareWxItem();
        shareResp.setTitle(shareItem.getTitle());
        shareResp.setUrl(shareItem.getUrl());
        shareResp.setShareWholeUrl(shareItem.getUrl());
        shareResp.setContent(shareItem.getDes());
        if (!TextUtils.isEmpty(shareItem.getImg())) {
            shareResp.setImage(shareItem.getImg());
        }
        shareResp.setShareType(shareItem.getType());
        shareResp.setTransaction(ShareEnum.WEBPAGE);
        shareResp.setFrom(0);
        showShareDialog(shareResp, true, true, new IOnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadPage();
            }

            @Override
            public void onTransfer() {
                ArticleClipboardItem clipboardItem = new ArticleClipboardItem();
                clipboardItem.setUrl(shareItem.getUrl());
                if (shareItem.getAppUrl() != null && !TextUtils.isEmpty(shareItem.getAppUrl())) {
                    clipboardItem.setUrl(shareItem.getAppUrl());
                }
                clipboardItem.setTitle(shareItem.getTitle());
                clipboardItem.setDescription(shareItem.getDes());
                if (!TextUtils.isEmpty(shareItem.getImg())) {
                    clipboardItem.setCover(shareItem.getImg());
                }
                showArticleSendDialog(clipboardItem, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", false);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        });
    }


    /**
     * Registers the bridge handlers the page calls by name, and the native long-press listener. It
     * is called from doContinue before initView loads the page. Handlers that take data parse it
     * with fastjson into beans; getUserToken, userTeam, getAccountStatus and doHasOtherApp answer
     * through function.onCallBack, and the rest act without a reply.
     */
    private void initListener() {
        mBdwebview.registerHandler("setShareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_H5_DEFAULT  data = " + data);
                ShareBean shareItem = JSONObject.parseObject(data, ShareBean.class);

                // The two flags are checked separately, so one call can both store the item for
                // the title-bar button and open the dialog at once.
                if (1 == shareItem.getShareRefresh()) { //分享刷新
                    mH5ShareItem = shareItem;
                }
                if (1 == shareItem.getCallShareDialog()) {//弹出分享
                    doShareHttp(shareItem);
                }
            }
        });
        // Unlike setShareDefault, this handler replaces mH5ShareItem on every call, mapping the
        // ShareResp fields onto a ShareBean with type 0, and opens the dialog only when
        // callShareDialog is 1.
        mBdwebview.registerHandler("shareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_DEFAULT  data = " + data);
                ShareResp shareResp = JSONObject.parseObject(data, ShareResp.class);
                mH5ShareItem = new ShareBean();
                mH5ShareItem.setImg(shareResp.getImage());
                mH5ShareItem.setDes(shareResp.getContent());
                mH5ShareItem.setTitle(shareResp.getTitle());
                mH5ShareItem.setUrl(shareResp.getUrl());
                mH5ShareItem.setType(0);

                if (1 == shareResp.getCallShareDialog()) {//弹出分享
                    doShareHttp(mH5ShareItem);
                }
            }
        });
        mBdwebview.registerHandler("setTitleDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_TITLE_DEFAULT  data = " + data);
                ShareBean shareItem = JSONObject.parseObject(data, ShareBean.class);
                if (!TextUtils.isEmpty(shareItem.getTitle())) {
                    setBaseTitleContent(shareItem.getTitle());
                }
            }
        });
        // Answers with the stored USER_INFO JSON. The check reads mBdwebview.getUrl() at call
        // time, so a page reached by navigation inside the WebView is judged by its own URL rather
        // than by tempUrl. When the check fails or nothing is stored, the page receives an empty
        // UserInfoDTO serialized to JSON.
        mBdwebview.registerHandler("getUserToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String temp = SPUtils.get(BaseApps.getInstance(), "USER_INFO");
                // 只把登录信息交给白名单域名下的页面
                if (TextUtils.isEmpty(temp) || !H5Constants.isWhiteActivity(mBdwebview.getUrl()))
                    temp = JSON.toJSONString(new LoginResp.UserInfoDTO());
                function.onCallBack(temp);
                lg.d("PayH5Activity", "GET_USER_TOKEN temp =" + temp);
            }
        });

        // Opens the given URL in a new instance of this activity, which runs its own shield check.
        // A missing title becomes "链接", and data without a URL is ignored.
        mBdwebview.registerHandler("doJumpPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_PAGE temp =" + data);
                H5Bean resp = JSONObject.parseObject(data, H5Bean.class);
                if (resp != null && !TextUtils.isEmpty(resp.getUrl())) {
                    if (TextUtils.isEmpty(resp.getTitle()))
                        resp.setTitle("链接");
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class,
                            "extraJumpH5", JSON.toJSONString(resp));
                }
            }
        });
        // Reloads only when this screen has a URL; the data is not read.
        mBdwebview.registerHandler("doRefreshWebview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_WEBVIEW   = ");
                if (!TextUtils.isEmpty(tempUrl)) {
                    reloadPage();
                }
            }
        });

        // Only two names act. "aboutus" opens the about screen on top of this one; "login" sends
        // the close broadcast, calls BaseConstants.logoutClearSp and replaces this screen with the
        // login screen. Any other name is ignored.
        mBdwebview.registerHandler("doJumpAct", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_ACT temp =" + data);
                AboutShowBean resp = JSONObject.parseObject(data, AboutShowBean.class);
                if (resp != null && !TextUtils.isEmpty(resp.getName())) {
                    switch (resp.getName()) {
                        case "aboutus": //关于我们
                            JumpActivityUtil.startActivityNoFinish(PayH5Activity.this, SettingAboutUsActivity.class);
                            break;
                        case "login":

                            doCloseIntent();  //退出登陆
                            BaseConstants.logoutClearSp();
                            JumpActivityUtil.startActivityFinish(PayH5Activity.this, LoginActivity.class);

                            break;
                    }
                }
            }
        });


        // Only starts the authorization. The result comes back later through the WxCodeBean
        // subscription and reaches the page through bindWxResultCallback, not through this
        // handler's function.
        mBdwebview.registerHandler("doBindWx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_BIND_WX data=" + data);
                // 绑定微信
                wxLogin();
            }
        });
        // Passes the typed jump to BaseConstants.bannerH5Jump; when that calls onClose, the close
        // broadcast from doCloseIntent is sent.
        mBdwebview.registerHandler("doJump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP temp =" + data);
                H5TypeUrl resp = JSONObject.parseObject(data, H5TypeUrl.class);
                BaseConstants.bannerH5Jump(PayH5Activity.this, resp, new ICloseListener() {
                    @Override
                    public void onClose() {
                        doCloseIntent();

                    }
                });
            }
        });
        // Page-driven menu. It is shown only when isSupport is "1", and it uses the one-argument
        // showMoreMenu, whose save action goes back through the page's doSaveImage.
        mBdwebview.registerHandler("setLongTouchData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + data);
                LongTouchBean longTouch = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + JSON.toJSONString(longTouch));
                if ("1".equals(longTouch.getIsSupport())) {
                    showMoreMenu(longTouch);
                }
            }
        });
        // Code "1" turns native long-press handling on. Any other code, a missing one included,
        // turns it off until the page sends "1" again.
        mBdwebview.registerHandler("setNativeLongTouch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LongTouchBean longTouch = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("H5MainPayActivity", "SET_NATIVE_LONG_TOUCH 长按 " + longTouch.getCode());
                if ("1".equals(longTouch.getCode())) {
                    isCloseLongTouch = false;
                } else {
                    isCloseLongTouch = true;

                }
            }
        });
        // Second half of the page-driven save: after showMoreMenu has shown the progress dialog
        // and called doSaveImage, the page answers here. When error is "1" and a URL is present,
        // the URL goes to mImage and the permission check leads to doBitmap; any other error value
        // closes the dialog and shows a failure toast.
        mBdwebview.registerHandler("setImageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "指定IMAGE_INFO_DATA  data = " + data);
                PicImageBean shareItem = JSONObject.parseObject(data, PicImageBean.class);

                if ("1".equals(shareItem.getError())) {
                    if (!TextUtils.isEmpty(shareItem.getUrl())) {
                        mImage = shareItem.getUrl();
                        doSavePermission();
                    }
                } else {
                    dismissProgressDialog();
                    showToast("保存图片失败，请稍后重试");
                }
            }
        });
        // Every long press first notifies the page through doLongTouchStatus. Returning true
        // consumes the event, and doLongLocalMethod returns true only after showing the image
        // menu, so presses on links and text still reach the WebView.
        mBdwebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                lg.d("PayH5Activity", "mBdwebview 长按 ");
                initCallListener("doLongTouchStatus", "");//长按
                if (!isCloseLongTouch)
                    return doLongLocalMethod();
                return false;
            }
        });
        // Opens the URL with an implicit ACTION_VIEW, so the system chooses a browser or app for
        // it; an empty URL is ignored.
        mBdwebview.registerHandler("doJumpBrowser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "CLOUD_ALIPAY  data = " + data);
                UrlBean shareItem = JSONObject.parseObject(data, UrlBean.class);
                if (!TextUtils.isEmpty(shareItem.getUrl())) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(shareItem.getUrl()));
                    startActivity(intent);
                }
            }
        });

        // Replies with a newly built ActRecruitBean serialized by Gson instead of fastjson; the
        // request data is not read.
        mBdwebview.registerHandler("userTeam", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ActRecruitBean bean = new ActRecruitBean();
                function.onCallBack(new Gson().toJson(bean));
                lg.d("PayH5Activity", "USER_TEAM temp =" + new Gson().toJson(bean));
            }
        });

        // Read-once flag: replies with the stored IS_CHANGE_ACCOUNT value, or "0" when it is
        // empty, and then clears it. For example, a stored "1" gives status "1" on the first call
        // and "0" on the next.
        mBdwebview.registerHandler("getAccountStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String temp = SPUtils.get(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT");
                CAccountBean accountBean = new CAccountBean( TextUtils.isEmpty(temp) ? "0" : temp);
                function.onCallBack(JSON.toJSONString(accountBean));
                lg.d("PayH5Activity", "GET_ACCOUNT_STATUS temp =" + JSON.toJSONString(accountBean));
                SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "");
            }
        });
        // The URL is kept in customDownUrl and the type is passed on, so a permission prompt (204)
        // can resume the same download. Type "1" saves an image through Glide, and any other type
        // downloads an .mp4 with a progress notification.
        mBdwebview.registerHandler("setImDownload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("CustomH5Activity", "指定IMAGE_INFO_DATA  data = " + data);

                PicVideoBean shareItem = JSONObject.parseObject(data, PicVideoBean.class);
                if (!TextUtils.isEmpty(shareItem.getUrl())) {
                    customDownUrl = shareItem.getUrl();
                    doCustomSavePermission(shareItem.getType());
                }
            }
        });
        // Shows an interstitial through goLookInterstitial; nothing is returned to the page.
        mBdwebview.registerHandler("doLookInterstitial", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_LOOK_INTERSTITIAL data=" + data);
                goLookInterstitial();
            }
        });
        // Plays a rewarded video, and the outcome comes back later through the page's getReward
        // handler. Without data, adPos is "" and isLoadNext is false. IS_AD_PRELOAD is written
        // only when the raw JSON text contains the key is_ad_preload, and any nonzero value stores
        // true. For example, {"ad_pos":3,"is_load_next":1} gives adPos "3" and isLoadNext true,
        // and leaves IS_AD_PRELOAD untouched.
        mBdwebview.registerHandler("doLookVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "LOOK_EARN_VIDEO data=" + data);
                String adPos = "";
                boolean isLoadNext = false;
                if (!TextUtils.isEmpty(data)) {
                    AdPreLoadBean adPreLoadBean = JSONObject.parseObject(data, AdPreLoadBean.class);
                    if (data.contains("is_ad_preload"))
                        SPUtils.putBoolean(BaseApps.getInstance(), "IS_AD_PRELOAD", adPreLoadBean.getIs_ad_preload() == 0 ? false : true);
                    isLoadNext = adPreLoadBean.getIs_load_next() == 0 ? false : true;
                    adPos = String.valueOf(adPreLoadBean.getAd_pos());
                }
                goLookVideo(adPos, isLoadNext);
            }
        });
        mBdwebview.registerHandler("doPreLoadVideo", new BridgeHandler() {//预加载广告
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_PRELOAD_VIDEO data=" + data);
                doPreLoadAd();
            }
        });
        // Non-empty data is passed raw to the inherited doJumpApp; empty data is ignored.
        mBdwebview.registerHandler("doJumpOtherApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_OTHER_APP  data = " + data);
                if (!TextUtils.isEmpty(data)) {
                    doJumpApp(data);
                }

            }
        });
        // Replies with a StatusBean through doHasApp; empty data gets no reply at all.
        mBdwebview.registerHandler("doHasOtherApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_HAS_OTHER_APP  data = " + data);
                if (!TextUtils.isEmpty(data)) {
                    doHasApp(data, function);
                }

            }
        });
        // Shows a two-button dialog built from the item's texts. The page is notified through
        // setYSCallback only after the dialog's success callback and a successful doConfirmHttp.
        mBdwebview.registerHandler("setYS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_YS  data = " + data);
                if (!TextUtils.isEmpty(data)) {
                    ArticleClipboardItem item = JSONObject.parseObject(data, ArticleClipboardItem.class);
                    showCommentDialog(item, new IHttpSuccessListener() {
                        @Override
                        public void onHttpSuccess() {
                            initCallListener("setYSCallback", "");
                        }
                    });

                }

            }
        });
        mBdwebview.registerHandler("doFinishPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "FINISH_PAGE   = ");
                finish();
            }
        });
        // A URL in the data switches the WebView to it through doRefreshUrl, which also updates
        // tempUrl and resp; without a URL the current page reloads.
        mBdwebview.registerHandler("doRefreshPage", new BridgeHandler() {//刷新h5数据
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");
                UrlBean shareItem = JSONObject.parseObject(data, UrlBean.class);
                if (!TextUtils.isEmpty(shareItem.getUrl())) {
                    doRefreshUrl(shareItem.getUrl());
                } else {
                    reloadPage();
                }
            }
        });
        mBdwebview.registerHandler("doClearCache", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");
                doClearCache();
            }
        });
    }

    /**
     * DOMAIN_MEDIA is saved with a trailing slash before the request, whatever its result: "host"
     * is stored as "host/". The server message is shown as a toast in both outcomes, and listener
     * runs only on success.
     */
    private void doConfirmHttp(String url, IHttpSuccessListener listener) {
        SPUtils.put(BaseApps.getInstance(), "DOMAIN_MEDIA", url + "/");
        if (!isFinishing())
            ChatHttp.getInstance().doMediaConfirm(this, url, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    showToast(msg);
                    if (listener != null)
                        listener.onHttpSuccess();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
    }

    /**
     * The title, description and both button labels come from the page's item. The dialog's
     * onSuccess callback starts doConfirmHttp with the item's URL, and its onError callback does
     * nothing.
     */
    public void showCommentDialog(ArticleClipboardItem resp, IHttpSuccessListener listener) {
        if (!isFinishing())
            CommonDialogUtil.getInstance().show(this, resp.getTitle(), resp.getDescription(), resp.getBtn_close(), resp.getBtn_open(),
                    new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            doConfirmHttp(resp.getUrl(), listener);
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
    }

    /**
     * Turns the result of the inherited showAd into the page's getReward call: code 1 on success
     * and 0 on error. isGiveData is not used, and any exception from doVideoCallBack is swallowed
     * so it does not propagate into the ad callback.
     */
    private void goLookVideo(String adPos, boolean isLoadNext) {
        showAd(adPos, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                try {
                    doVideoCallBack(1, ""); //激励视频
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(String msg) {
                try {
                    doVideoCallBack(0, "");
                } catch (Exception ex) {
                }
            }
        }, isLoadNext);
    }

    /**
     * Builds the getReward payload from code, the ecpm argument and the read-once value from
     * getEcpm; both calls in goLookVideo pass "" as ecpm.
     */
    private void doVideoCallBack(int code, String ecpm) {
        VideoBean resp = new VideoBean(code, ecpm, getEcpm());
        String dataJson = JSON.toJSONString(resp);
        initCallListener("getReward", dataJson);
        lg.d("PayH5Activity", "doVideoCallBack = " + dataJson);
    }

    /**
     * Read-once: returns AD_ECPM_REAL and clears it, so each stored value goes out with one reward
     * only. For example, a stored "12.5" is returned once and the next call returns "".
     */
    public String getEcpm() {
        String price = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_REAL");
        if (!TextUtils.isEmpty(price)) { //非空，说明ecpm有真实数据
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_REAL", "");
        } else {
            price = "";
        }
        return price;
    }

    /**
     * 用于结束当前页后，传递关闭关于用户账号界面
     */
    private void doCloseIntent() {
        // Sends an implicit broadcast with action com.br.rj.activity.close and no target package;
        // it reaches whichever receivers are registered for that action.
        Intent intent = new Intent();
        intent.setAction("com.br.rj.activity.close");
        sendBroadcast(intent);
    }

    /**
     * The base handling runs first. An im_goback handler is then registered, so a later call from
     * the page finishes this activity; registering it again replaces the handler stored under that
     * name. ACT_RECRUIT_TEAM_ID is cleared on every tap of the left button.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        mBdwebview.registerHandler("im_goback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");
    }

    /**
     * 判断是否安装某应用 pakageName包名
     */
    public boolean hasApp(String pakageName) {
        // Scans the installed packages and compares trimmed names exactly; any exception or a null
        // list gives false. From Android 11 on, the list holds only packages visible to this app
        // under its manifest's package-visibility declarations, so an installed app can still
        // report false.
        try {
            boolean have = false;
            PackageManager manager = getPackageManager();
            List<PackageInfo> info = manager
                    .getInstalledPackages(0);
            List pName = new ArrayList();
            if (info != null) {
                for (int i = 0; i < info.size(); i++) {
                    pName.add(info.get(i).packageName.trim());
                }

                if (pName.contains(pakageName)) {
                    have = true;
                }
            }
            return have;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "hasApp  = " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * When the package is installed, it launches the explicit activity packageActivity in that
     * package with action VIEW and a "data" extra, and then replies status 1; otherwise it replies
     * status 0. The reply is sent after startActivity, so if the launch throws, the catch only
     * logs and the page gets no reply.
     */
    private void doHasApp(String data, CallBackFunction function) {
        JumpAppBean bean = JSONObject.parseObject(data, JumpAppBean.class);
        try {
            boolean isHas = hasApp(bean.getPackageString());
            StatusBean item = new StatusBean();
            if (isHas) {
                item.setStatus(1);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName(bean.getPackageString(), bean.getPackageActivity());
                Bundle bundle = new Bundle();
                bundle.putString("data", bean.getData());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                item.setStatus(0);
            }
            function.onCallBack(JSON.toJSONString(item));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    /**
     * InterstitialUtilControl reports the ad to show with pos 1, 2 or 3, and each branch calls
     * that SDK's show method only when its ad object is present; for pos 2 the ad must also still
     * be valid. The bean is kept in mADBean so onDestroy can release it. Other pos values, and
     * fail, do nothing.
     */
    private void goLookInterstitial() {
        if (!isFinishing()) {
            InterstitialUtilControl.doShow(this, new IInterstitialListener() {
                @Override
                public void onShow(InterstitialBean bean, int pos) {
                    if (bean != null) {
                        mADBean = bean;
                        if (1 == pos) { //头条
                            TTFullScreenVideoAd ttAd = bean.getTtAd();
                            if (ttAd != null)
                                ttAd.showFullScreenVideoAd(PayH5Activity.this);
                        } else if (2 == pos) {  //广点通
                            UnifiedInterstitialAD iad = bean.getIad();
                            if (iad != null && iad.isValid()) {
                                iad.show();
                            }
                        } else if (3 == pos) {  //百度广告位
                            ExpressInterstitialAd bdAd = bean.getBdAd();
                            if (bdAd != null) {
                                bdAd.show(PayH5Activity.this);
                            }
                        }
                    }
                }

                @Override
                public void fail() {
                }
            });
        }

    }

    /**
     * 清除缓存，清除cookie
     */
    private void doClearCache() {
        // CookieSyncManager has to be created before getInstance is called, or getInstance throws,
        // and sync then applies the removal. clearCache(true) also deletes the disk cache files.
        // History and form data are cleared as well, but the current page is not reloaded.
        CookieSyncManager.createInstance(BaseApps.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        mBdwebview.clearCache(true);
        mBdwebview.clearHistory();
        mBdwebview.clearFormData();
    }


    /**
     * 长按事件
     */
    private boolean doLongLocalMethod() {
        // Chooses what a native long press does from the WebView's hit test. On an image
        // (IMAGE_TYPE) it opens the menu with local actions and consumes the press: save puts the
        // URL in mImage and goes through doSavePermission, and recognise runs doRecognise on the
        // same URL, which may be an http URL or a base64 data URL. On a link (SRC_ANCHOR_TYPE) it
        // opens the link in a new instance titled "超链接" and returns false, as it does for every
        // other type.
        WebView.HitTestResult result = mBdwebview.getHitTestResult();
        if (null == result)
            return false;

        int type = result.getType();
        switch (type) {
            case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                String url = result.getExtra(); //获取链接
                lg.d("WebView.IMAGE_TYPE", "result = " + JSON.toJSONString(result));
                LongTouchBean item = new LongTouchBean();
                item.setCodeUrl(url);
                item.setImage(url);
                item.setIsSupport("1");
                showMoreMenu(item, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {//保存图片
                        mImage = url;
                        doSavePermission();
                    }

                    @Override
                    public void onError(String msg) { //识别二维码
                        doRecognise(url);
                    }
                });
                return true;

            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                H5Bean detail = new H5Bean(result.getExtra(), "超链接");
                JumpActivityUtil.startActivityNoFinishExtra(this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(detail));
                break;
        }
        return false;
    }

    /**
     * Native variant, which always offers recognition. With a listener the menu only forwards:
     * save goes to onSuccess and recognise to onError, so the caller decides both actions. Without
     * a listener it follows the page-driven behaviour of the one-argument variant. The window is
     * anchored to the title bar's right icon and shown at the bottom centre.
     */
    private void showMoreMenu(LongTouchBean item, IHttpListener listener) {
        lg.d("WebView.IMAGE_TYPE", "result11 = " + JSON.toJSONString(item));
        new MoreChoicePopWindow(this, true, new IH5Listener() {
            @Override
            public void onSave() { //保存图片
                if (listener != null) {
                    listener.onSuccess("");
                } else {
                    if (!TextUtils.isEmpty(item.getImage())) {
                        showProgressDialog("保存中……");
                        initCallListener("doSaveImage", "");
                    }
                }
            }

            @Override
            public void onRecognise() {//点击识别二维码
                if (listener != null) {
                    listener.onError("");
                } else {
                    if (!TextUtils.isEmpty(item.getCodeUrl())) {
                        H5Bean detail = new H5Bean(item.getCodeUrl(), "二维码链接");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(detail));
                    }
                }
            }
        }).showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Page-driven menu. The recognition item is offered only when the item's image field equals
     * "1". Save shows the progress dialog and asks the page, through doSaveImage, to answer by
     * calling setImageInfo. Recognise opens codeUrl in a new instance without decoding anything
     * locally. The window is kept in menuWindowForMore.
     */
    private void showMoreMenu(LongTouchBean item) {
        // a new menu for each item: its listener acts on this item
            boolean isRecognise = "1".equals(item.getImage());
            menuWindowForMore = new MoreChoicePopWindow(PayH5Activity.this, isRecognise, new IH5Listener() {
                @Override
                public void onSave() { //保存图片
                    if (!TextUtils.isEmpty(item.getImage())) {
                        showProgressDialog("保存中……");
                        initCallListener("doSaveImage", "");
                    }
                }

                @Override
                public void onRecognise() {//点击识别二维码
                    if (!TextUtils.isEmpty(item.getCodeUrl())) {
                        H5Bean detail = new H5Bean(item.getCodeUrl(), "二维码链接");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(detail));
                    }
                }
            });
        menuWindowForMore.showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Resumes the step that asked for the permission: 200 saves mImage, 201 continues the APK
     * update, 203 continues QR recognition, and 204 reruns doCustomSavePermission with
     * customDownType, which now passes its check. Only grantResults[0], the read permission, is
     * tested. A denied 201 does nothing; the other codes show a failure toast, and 200 also closes
     * the progress dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (200 == requestCode) { //图片下载
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(mImage)) {
                    doBitmap();
                }
            } else {
                dismissProgressDialog();
                showToast("保存图片失败，请稍后重试");
            }
        }
        if (201 == requestCode) { //更新app
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mDownListener != null)
                    mDownListener.onSuccess("");
            }
        }
        if (204 == requestCode) { //指定图片/视频下载
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doCustomSavePermission(customDownType);
            } else {
                showToast("保存图片失败，请稍后重试");
            }
        }
        if (203 == requestCode) { //二维码识别
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCodeListener != null)
                    mCodeListener.onHttpSuccess();
            } else {
                showToast("图片识别链接失败");
            }
        }

    }

    /**
     * 顶部右侧分享
     */
    @Override
    protected void onRightClick() {
        // With a stored default share item the dialog opens directly; otherwise the page's
        // shareResultCallback handler is called.
        lg.d("PayH5Activity", "onRightClick ");
        if (mH5ShareItem != null) { //此处为享有分享事件的h5，分享未处理的数据，作为默认值
            lg.d("PayH5Activity", "有默认h5的分享事件 " + JSON.toJSONString(mH5ShareItem));
            doShareHttp(mH5ShareItem);
        } else {
            lg.d("PayH5Activity", "SHARE_CALL_BACK");
            initCallListener("shareResultCallback", "");
        }
    }

    /**
     * 更新app
     */
    private void doUpdate(IHttpListener listener) {
        // Confirms storage access and then runs listener. From Android 11 (R) on this means
        // all-files access: when it is missing, the system settings page for this package opens
        // with request 202, and onActivityResult checks again on return. Earlier versions need
        // both the read and the write storage permission, requested with 201 when either is
        // missing. The listener stays in mDownListener for those deferred paths.
        mDownListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11
            if (Environment.isExternalStorageManager()) { //判断是否已被允许
                mDownListener.onSuccess("");
            } else { //去申请
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 202);
            }
        } else {
            boolean writePermission = (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (writePermission) {
                mDownListener.onSuccess("");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        201);
            }
        }
    }

    /**
     * 微信登陆绑定
     */
    private void wxLogin() {
        // When the client is not installed, the page gets a BaseResp with code 0 and a message
        // through bindWxResultCallback. When it is installed, a progress dialog is shown and an
        // authorization request for the snsapi_userinfo scope goes out through the
        // application-wide mWxApi; onWxCallBack closes the dialog when the result comes back over
        // RxBus.
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            if (!isFinishing())
                doWxBindCallBack(JSONObject.toJSONString(new BaseResp(0, "您还未安装微信客户端")));
        } else {
            showProgressDialog();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            BaseApps.getInstance().mWxApi.sendReq(req);
        }
    }

    /**
     * 微信登陆回调
     *
     * @param wxShareBean 微信返回的授权结果
     */
    protected void onWxCallBack(WxCodeBean wxShareBean) {
        // A successful result carries a one-time authorization code, which doBindWx sends to the
        // server. A failure only shows a toast, and the page is not told.
        dismissProgressDialog();
        if (wxShareBean.isSuccess()) {

            String wxCode = wxShareBean.getCode();
            lg.d("WxCode", wxCode);
            doBindWx(wxCode);
        } else {
            showToast("微信登录失败");
        }
    }

    /**
     * On success the server's message goes to the page unchanged. An error message is wrapped in a
     * BaseResp with code 0, so a failure also reaches the page as BaseResp JSON.
     */
    public void doBindWx(String wxcode) {
        if (!isFinishing())
            AuthHttp.getInstance().doBindwx(this, wxcode, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (!isFinishing()) {
                        doWxBindCallBack(msg);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (!isFinishing()) {
                        BaseResp baseResp = new BaseResp(0, msg);
                        doWxBindCallBack(JSONObject.toJSONString(baseResp));
                    }
                }
            });
    }

    /**
     * 微信登陆绑定
     */
    private void doWxBindCallBack(String msg) {
        initCallListener("bindWxResultCallback", msg);
    }


    /**
     * 加载图片
     */
    private void doBitmap() {
        // Loads mImage with Glide through the application context, so the request is not tied to
        // this activity's lifecycle. The bitmap goes into the static mBitmap, and message 0 makes
        // mHandler call savePic. A failure clears mBitmap and sends message 1, which closes the
        // progress dialog and shows a toast.
        if (!TextUtils.isEmpty(mImage)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(mImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mBitmap = resource;
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * 下载保存gif/jpg图片
     */
    private void doCustomBitmap() {
        // The same flow for setImDownload images, using mCustomBitmap and message 7 for
        // saveCustomPic. asBitmap decodes an animated GIF as one still frame, so the saved file is
        // a still image.
        if (!TextUtils.isEmpty(customDownUrl)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(customDownUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mCustomBitmap = resource;
                            mHandler.sendEmptyMessage(7);

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mCustomBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * Goes straight to doBitmap only when both storage permissions are granted; otherwise request
     * 200 brings the flow back through onRequestPermissionsResult.
     */
    private void doSavePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            doBitmap();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        }
    }

    /**
     * Type "1" saves an image. Any other type downloads a video named after the current
     * milliseconds with an .mp4 extension. Without the permissions, the type is kept in
     * customDownType and request 204 reruns this method once they are granted.
     */
    public void doCustomSavePermission(String type) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //本地保存
            if ("1".equals(type)) {
                doCustomBitmap();
            } else {
                // The notification is posted before its progress is set, so the progress bar first
                // appears with the first onDownloading update.
                mBuilder.setContentTitle("下载视频")
                        .setContentText("下载中...")
                        .setSmallIcon(R.mipmap.logo_jjt);
                mNotifyManager.notify(NO_3, mBuilder.build());
                mBuilder.setProgress(100, 0, false);
                downFile(System.currentTimeMillis() + "", customDownUrl, ".mp4");
            }
        } else {
            customDownType = type;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    204);
        }
    }

    /**
     * The listener is stored before the check, so it is still there when result 203 arrives; with
     * both permissions granted it runs at once.
     */
    public void doCodeSavePermission(IHttpSuccessListener listener) {
        mCodeListener = listener;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (mCodeListener != null)
                mCodeListener.onHttpSuccess();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    203);
        }
    }

    /**
     * Saves the static mBitmap, which doBitmap or doRecognise filled last. From Android 11 on,
     * FileUtils.saveImageToGallery2 chooses the file name; earlier versions pass "qr_" plus the
     * current milliseconds plus ".jpg". The progress dialog is closed before the result toast in
     * both cases.
     */
    private void savePic() {
        boolean isScuess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isScuess = FileUtils.saveImageToGallery2(this, mBitmap);
        } else {
            String photoName = "qr_" + System.currentTimeMillis() + ".jpg";
            isScuess = FileUtils.saveImageToGallery(this, mBitmap, photoName);

        }

        dismissProgressDialog();

        if (isScuess) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }
    }

    /**
     * Performs the same gallery save as savePic but shows nothing, and returns the Uri that
     * FileUtils reports; doRecogniseNew uses it for the retry that decodes from a file path.
     */
    private Uri savePicUri() {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            uri = FileUtils.saveUriImageToGallery2(this, mBitmap);
        } else {
            String photoName = "qr_" + System.currentTimeMillis() + ".jpg";
            uri = FileUtils.saveUriImageToGallery(this, mBitmap, photoName);

        }

        return uri;
    }

    /**
     * Counterpart of savePic for mCustomBitmap, with the same "qr_" name prefix below Android 11.
     */
    private void saveCustomPic() {
        boolean isScuess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isScuess = FileUtils.saveImageToGallery2(this, mCustomBitmap);
        } else {
            String photoName = "qr_" + System.currentTimeMillis() + ".jpg";
            isScuess = FileUtils.saveImageToGallery(this, mCustomBitmap, photoName);

        }

        dismissProgressDialog();

        if (isScuess) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }
    }

    /**
     * 视频下载
     *
     * @param name      文件名
     * @param url       下载地址
     * @param extention 文件后缀
     */
    public void downFile(String name, String url, String extention) {
        // Downloads into a HunterVideo folder at the top of external storage, as the file name
        // plus the extension, for example "<millis>.mp4". Success sends message 6, which cancels
        // the notification and shows a toast. Failure changes the builder's title without posting
        // it again and sends message 1. In onDownloading the text is set after notify, so each
        // percentage appears with the update that follows it.
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/HunterVideo", name + extention, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mHandler.sendEmptyMessage(6);
                // 下载完成进行相关逻辑操作
            }

            @Override
            public void onDownloading(int progress) {
                mBuilder.setProgress(100, progress, false);
                mNotifyManager.notify(NO_3, mBuilder.build());
                mBuilder.setContentText("下载" + progress + "%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // 下载异常进行相关提示操作
                mBuilder.setContentTitle("下载失败");
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 识别二维码
     *
     * @param url 图片地址或base64数据
     */
    private void doRecognise(String url) {
        // A URL that contains "base64" anywhere is treated as a data URL and decoded on the
        // calling thread; any other URL is downloaded by returnBitMap on a new thread. Both paths
        // store the result in the static mBitmap and send message 10, so doRecogniseNew runs on
        // the main thread, and an image that cannot be decoded arrives there as null. An empty URL
        // ends at once with a failure toast.
        lg.d("PayH5Activity", "dore url = " + url);
        if (!TextUtils.isEmpty(url)) {
            showProgressDialog("识别中……");
            if (url.contains("base64")) {

                // split(",")[1] keeps the text between the first and second comma; base64 contains
                // no comma, so for "data:image/png;base64,<data>" it yields the whole <data>
                // payload.
                String base64Images = url.split(",")[1];
                byte[] decode = Base64.decode(base64Images, Base64.DEFAULT);
                mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                mHandler.sendEmptyMessage(10);
            } else {
                // returnBitMap blocks on the network, so it runs on its own thread, and the
                // message brings the result back to the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = returnBitMap(url);
                        mHandler.sendEmptyMessage(10);
                    }
                }).start();
            }
        } else {
            dismissProgressDialog();
            showToast("图片识别链接失败");
        }
    }

    /**
     * The handler is built as a field initializer while the activity is created on the main
     * thread, so Handler() binds to the main looper and every case runs there, even for messages
     * sent from the download thread in doRecognise. Message 1 is shared by the image, custom image
     * and video failures.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //保存图片
                    savePic();
                    break;
                case 6:
                    // The builder is reset here, but it is not posted again; cancel removes the
                    // progress notification.
                    mBuilder.setProgress(0, 0, false).setContentText("下载完成");
                    mNotifyManager.cancel(NO_3);
                    showToast("保存视频成功");
                    break;
                case 1:
                    dismissProgressDialog();
                    showToast("保存失败，请稍后重试");
                    break;
                case 10:
                    Log.d("测试", "bitmap = " + (mBitmap == null ? false : true));
                    doRecogniseNew();
                    break;
                case 7://保存gif/jpg 图片到本地
                    saveCustomPic();
                    break;
            }
        }
    };


    /**
     * 二维码识别：先直接识别位图，识别失败后保存图片再按路径识别
     */
    private void doRecogniseNew() {
        // Copies the static mBitmap into a local variable, so the first scan uses the image as it
        // was when message 10 arrived. CodeUtils first decodes the bitmap in memory, and on
        // success the decoded text opens as a link in a new instance. On failure the progress
        // dialog closes, storage permission is checked (203), and the image is written to the
        // gallery through savePicUri and decoded again from that file path, which leaves a copy in
        // the gallery whatever the second result.
        Bitmap bitmap = mBitmap;
        if (bitmap != null) {
            try {
                CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        dismissProgressDialog();
                        lg.d("PayH5Activity WebView", "解析结果 = " + result);
                        H5Bean detail = new H5Bean(result, "链接");
                        detail.setDes("");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(detail));
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        dismissProgressDialog();
                        doCodeSavePermission(new IHttpSuccessListener() {
                            @Override
                            public void onHttpSuccess() {
                                CodeUtils.parseQRCode(ImageUtil.getImageAbsolutePath(PayH5Activity.this, savePicUri()), new CodeUtils.AnalyzeCallback() {
                                    @Override
                                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                        lg.d("PayH5Activity WebView", "解析结果1 = " + result);
                                        H5Bean detail = new H5Bean(result, "链接");
                                        detail.setDes("");
                                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(detail));
                                    }

                                    @Override
                                    public void onAnalyzeFailed() {
                                        showToast("图片识别链接失败");
                                    }
                                });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dismissProgressDialog();
            showToast("图片识别链接失败");

        }
    }


    /**
     * For the file chooser, result comes from getData and serves only the single-Uri callback,
     * while the array callback goes through onActivityResultAboveL; a cancelled pick passes null
     * either way. Request 202 returns from the all-files settings page, which only doUpdate opens,
     * and only on Android 11 and later; if access is still missing, the update stays stopped.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == this.mUploadMessage && null == uploadMessageAboveL) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        if (202 == requestCode) { //更新app
            if (Environment.isExternalStorageManager()) {
                if (mDownListener != null)
                    mDownListener.onSuccess("");
            }
        }

    }

    /**
     * Builds the Uri array for the WebView: one entry per ClipData item when several files were
     * picked, and a non-null data string then replaces them with a single Uri. Any result other
     * than RESULT_OK delivers null, which the WebView takes as a cancelled chooser. Past the
     * guard, the callback is answered and cleared, because a callback left unanswered keeps the
     * WebView from opening the chooser again.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {

                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 处理h5端触发用户动作
     */
    private void initCallListener(String methodStr, String req) {
        // Calls the page handler named methodStr with req as its data, for example "getReward"
        // with the video JSON. The page's reply is logged and passed to doDealCallData. The null
        // check covers calls that arrive after onDestroy has destroyed and cleared the WebView.
        if (mBdwebview != null) {//用户触发H5代码执行及操作
            mBdwebview.callHandler(methodStr, req, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    lg.d("PayH5Activity", "指定callHandler ：" + data);
                    lg.d("PayH5Activity", "指定callHandler methodStr = " + methodStr);
                    doDealCallData(methodStr, data);
                }

            });
        }
    }

    private void doDealCallData(String methodStr, String data) {
    }

    private void doJumpCustomer() {
        String customerUrl = SPUtils.get(BaseApps.getInstance(), "CUSTOMER_URL");
        if (!isFinishing() && !TextUtils.isEmpty(customerUrl)) {//客服
            BaseConstants.jumpAct(this, new H5Bean(customerUrl, "客服"));
        }
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Configures the WebView, installs both clients and loads tempUrl last, so every setting and
     * client is in place for the first request. DefaultHandler answers page messages that name no
     * registered handler.
     */
    private void initView() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);

        mBdwebview.setDefaultHandler(new DefaultHandler());
        mBdwebview.getSettings().setBlockNetworkImage(false);
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);
        mBdwebview.getSettings().setAppCacheEnabled(true);
        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        // Text zoom 100 keeps pages at their own size whatever the system font scale.
        mBdwebview.getSettings().setTextZoom(100);
        // The marker is appended to the end of the default user agent with no separator, so pages
        // can only detect the app by substring.
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString() + "rjbr/android");

        mBdwebview.setWebViewClient(new MyWebViewClient(mBdwebview));
        lg.d("PayH5Activity", "setUserAgentString ：" + mBdwebview.getSettings().getUserAgentString());
        // This callback stores the WebView's file-chooser requests in mUploadMessage or
        // uploadMessageAboveL and opens the picker; onActivityResult answers them later.
        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {

            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

        }) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);
                setUrlBaseTitle(title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                this.openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                this.openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space and the
                // layout does not shift.
                if (newProgress == 100) {
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });

        mBdwebview.loadUrl(tempUrl);
    }

    /**
     * Gives the bridge's own URL handling first pick and sends every other navigation to
     * dealRedirection. The error callbacks only log and then defer to the base class.
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class returns true for the bridge's internal message URLs, so only other
            // URLs reach dealRedirection.
            if (!super.shouldOverrideUrlLoading(view, url)) {
                return dealRedirection(view, url);
            }
            return true;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            lg.d("PayH5Activity", "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            lg.d("PayH5Activity", "WEB【onReceivedHttpError】getStatusCode=" + errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            lg.d("PayH5Activity", "WEB【onReceivedError2】getErrorCode=" + error.getErrorCode());
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            lg.d("PayH5Activity", "WEB【onPageStarted】");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            lg.d("PayH5Activity", "WEB【onPageFinished】 " + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error ends with cancel, so that resource is not loaded.
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }
    }

    /**
     * weixin and alipays URLs already started from this screen. An identical URL launches only
     * once per activity, so a page that redirects to the same URL twice opens the app once. The
     * list is never cleared.
     */
    private List<String> mRedirectionList = new ArrayList<>();

    /**
     * 拦截对应url路径，并做跳转
     */

    private boolean dealRedirection(WebView view, String mUrl) {
        // Returning false lets the WebView load the URL itself, and true means this method has
        // dealt with it. The four listed paths fall through to false. Every other URL returns
        // true: intent: links, http(s) pages loaded again through view.loadUrl, APK links (shield
        // check, then download), weixin and alipays links, the four custom schemes, and all other
        // schemes, which are loaded in the WebView.
        Uri uri = Uri.parse(mUrl);
        lg.d("PayH5Activity", "打印Scheme: " + uri.getScheme() + "  |==" + mUrl);
        lg.d("PayH5Activity", "dealRedirection uri.getPath: " + uri.getPath() + "  uri.getQuery()= " + uri.getQuery());


        if (!"/setSharedDocNativeKeyboardEnable".equals(uri.getPath())
                && !"/setShareInfo".equals(uri.getPath())
                && !"/setTeamWorkEditType".equals(uri.getPath())
                && !"/webviewCanScroll".equals(uri.getPath())
        ) {
            String url = mUrl;
            if (url.startsWith("intent")) {
                lg.d("PayH5Activity", " parseA url = " + url);
                String[] mIntentStr = MobileValidUtil.isH5Intent(url);
                try {

                    if (mIntentStr.length == 2 && !TextUtils.isEmpty(mIntentStr[0]) && !TextUtils.isEmpty(mIntentStr[1])) {
                        String mSchemeStr = mIntentStr[0];
                        Uri mBaiduUri = Uri.parse("https://baidu.com?" + mIntentStr[1].replaceAll(";", "&"));
                        String scheme = mBaiduUri.getQueryParameter("scheme");
                        String pkg = mBaiduUri.getQueryParameter("package");

                        scheme = scheme + mSchemeStr.substring(mSchemeStr.indexOf(":"));
                        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(pkg)) {
                            // Only installed packages are launched, checked with hasApp's list of
                            // installed packages; otherwise a toast says the app is missing.
                            if (hasApp(pkg)) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(scheme);
                                intent.setData(content_url);
                                intent.setPackage(pkg);
                                startActivity(intent);
                            } else {
                                showToast("未安装应用");
                            }
                        }
                    }
                } catch (Exception e) {
                    lg.d("PayH5Activity", " parseA e = " + e.getLocalizedMessage());
                }
                // intent: URLs are always consumed, even when parsing fails or nothing is
                // launched.
                return true;
            } else {
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    // URLs ending in "apk" go to the shield check in APK mode with isInit false,
                    // so an allowed link only starts the download, a blocked one shows a toast,
                    // and the current page stays.
                    if (mUrl.endsWith("apk")) {
                        lg.e("PayH5Activity", "apk url = " + mUrl);
                        doShieldHttp(mUrl, "1", false);
                    } else {
                        view.loadUrl(mUrl);
                    }
                    return true;
                } else {
                    try {
                        // The toast for a missing app does not stop the launch; if no app handles
                        // the scheme, startActivity throws and the catch below loads the URL in
                        // the WebView instead.
                        if ("weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {
                            if ("alipays".equals(uri.getScheme())) {
                                if (!ThirdAppUtil.isAliPayInstalled(PayH5Activity.this)) {
                                    showToast("请先安装支付宝");
                                }
                            }

                            if ("weixin".equals(uri.getScheme())) {
                                if (!ThirdAppUtil.isWeixinAvilible(PayH5Activity.this)) {
                                    showToast("您还未安装微信客户端");
                                }
                            }

                            if (mRedirectionList.size() > 0) {
                                boolean isRedirection = false;
                                for (int i = 0; i < mRedirectionList.size(); i++) {
                                    if (mUrl.equals(mRedirectionList.get(i))) {
                                        isRedirection = true;
                                    }
                                }
                                if (!isRedirection) {
                                    mRedirectionList.add(mUrl);
                                    lg.d("PayH5Activity", "跳转");
                                    startActivity(new Intent("android.intent.action.VIEW", uri));
                                }
                            } else {
                                mRedirectionList.add(mUrl);
                                lg.d("PayH5Activity", "跳转");
                                startActivity(new Intent("android.intent.action.VIEW", uri));
                            }

                            return true;
                        } else if ("p59zkz".equals(uri.getScheme())) {
                            lg.d("PayH5Activity", "跳转p59zkz 到九章");
                            doJumpJZ(mUrl);
                            return true;
                        } else if ("ra9w90".equals(uri.getScheme()) || "wbz57d".equals(uri.getScheme())
                                || "xe2pce".equals(uri.getScheme())) {//商城跳转
                            lg.d("PayH5Activity", "ra9w90 商城");
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(tempUrl)));
                            return true;
                        } else {
                            view.loadUrl(mUrl);
                            return true;
                        }

                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        view.loadUrl(mUrl);
                        return true;//没有安装该app时，返回true，表示拦截url，使得不执行后面的startActivity(intent)而发生Crash
                    }
                }
            }

        }
        return false;
    }

    /**
     * 跳转九章
     *
     * @param url 跳转地址
     */
    private void doJumpJZ(String url) {
        // Scans the installed packages as hasApp does, but for the package name written below.
        // When it is present, the tapped URL opens with ACTION_VIEW in a new task; otherwise a
        // toast asks the user to install it. Exceptions are only logged.
        try {
            PackageManager manager = getPackageManager();
            List<PackageInfo> info = manager
                    .getInstalledPackages(0);
            List pName = new ArrayList();
            if (info != null) {
                for (int i = 0; i < info.size(); i++) {
                    pName.add(info.get(i).packageName.trim());
                }
                if (pName.contains("com.sousou.jiuzhang")) {
                    Log.e("PayH5Activity", "装过九章");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showToast("尚未安装九章客户端，请先下载安装！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }

    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    private void setUrlBaseTitle(String title) {
        // Keeps the current title when the page reports none or a title containing "blank", such
        // as "about:blank" while a blank page loads.
        if (!TextUtils.isEmpty(title) && !title.contains("blank")) {
            setBaseTitleContent(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is nothing
        // left to go back to.
        if (mBdwebview.canGoBack()) {
            mBdwebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and its field cleared before super.onDestroy, so later
        // initCallListener calls skip it. Two recruit preferences are cleared. The last
        // interstitial is released according to its type: type 2 is closed and destroyed, type 3
        // is destroyed, and type 1 has no release call; any exception is logged through
        // InterstitialUtilControl.
        if (mBdwebview != null) {
            mBdwebview.destroy();
            mBdwebview = null;
        }
        super.onDestroy();
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_UID", "");
        try {
            if (mADBean != null) {
                if (1 == mADBean.getType()) //头条销毁

                {
                } else if (2 == mADBean.getType()) { //广点通销毁
                    mADBean.getIad().close();
                    mADBean.getIad().destroy();
                }
                if (3 == mADBean.getType()) //百度销毁
                {
                    mADBean.getBdAd().destroy();
                }
            }
        } catch (Exception e) {
            InterstitialUtilControl.showAdLog("CRank Exception = " + e.getLocalizedMessage());
        }

    }

}
