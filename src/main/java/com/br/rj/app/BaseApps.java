/*
 * Application subclass that keeps a static instance, forwards network state changes as broadcasts,
 * records foreground and background switches in shared preferences, and sets up third-party SDKs
 * when its public init methods are called. It keeps two static activity lists that can be finished
 * in bulk. A main-thread ticker counts online seconds and uploads them in batches through
 * doActShareOnline; tickOn restarts it. The ticker, upload callback and tickOn share cutMax,
 * cutSpit and online_second, and all three read the IS_BACKGROUND preference that the foreground
 * callbacks write.
 */
package com.br.rj.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.br.rj.R;
import com.br.rj.ad.bd.BDAdData;
import com.br.rj.app.callback.ForegroundCallbacks;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.TaskHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.share.base.ShareData;
import com.br.rj.module.um.UMInitManager;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.badger.BadgerManger;
import com.br.rj.util.base.lg;
import com.br.rj.util.net.NetStateChangeObserver;
import com.br.rj.util.net.NetStateChangeReceiver;
import com.br.rj.util.net.NetworkType;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BaseApps extends BaseDomainApps implements NetStateChangeObserver {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApps application;
    /**
     * 用于统一finish的activity
     */
    private static List<Activity> official_activities = new ArrayList<>();

    /**
     * Reads the isBackground field, which nothing shown here updates; the foreground callbacks and
     * the ticker use the IS_BACKGROUND preference instead.
     */
    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    //微信分享
    public IWXAPI mWxApi;
    private String TAG = getClass().getSimpleName();

    /**
     * cutMax holds the seconds still to report in the current run, and cutSpit the seconds counted
     * since the last upload.
     */
    private int cutMax = 0;
    private int cutSpit = 0;
    private boolean isBackground = false;
    private static List<Activity> activities = new ArrayList<>();

    /**
     * online_second is the running total returned by getOnlineSecond; upload_second is the batch
     * size, so the ticker uploads after at most 60 counted seconds.
     */
    private int online_second = 0;
    private int upload_second = 60;
    private int domainTimeOut = 3000;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so the SPUtils calls and callbacks below can use
        // getInstance.
        application = this;

        BaseConstants.getDomainFail();

        initForegroundCallBacks();
        initNet();
        // Only the pre-initialisation runs here, and only when IS_FIRST_LOAD reads true; full
        // setup waits for initThirdSdk.
        if (SPUtils.getBoolean(getInstance(), "IS_FIRST_LOAD")) {
            UMInitManager.preInitConfig(this);
        }
    }

    private void initNet() {
        // Registering the observer routes later changes to onNetConnected and onNetDisconnected.
        NetStateChangeReceiver.registerObserver(this);
        NetStateChangeReceiver.registerReceiver(this);
    }

    @Override
    public void doEmojiHttp(IHttpListener l) {
        // The response is cached under SMILE_LIST before being passed on; the caller's listener
        // may be null.
        ChatHttp.getInstance().doEmojiList(this, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                SPUtils.put(BaseApps.getInstance(), "SMILE_LIST", s);
                if (l != null) {
                    l.onSuccess(s);
                }
            }

            @Override
            public void onError(String s) {
                if (l != null) {
                    l.onError(s);
                }
            }
        });
    }

    @Override
    public void doShieldHttp() {
        // Errors are ignored, so whatever DOMAIN_SHIELD_LIST held before stays cached.
        ChatHttp.getInstance().doShieldList(this, new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                SPUtils.put(BaseApps.getInstance(), "DOMAIN_SHIELD_LIST", s);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public void onNetDisconnected() {
        sendNetDisconnecteBroadcast();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        sendNetConnecteBroadcast();
    }

    /**
     * 发送网络连接广播
     */
    public void sendNetConnecteBroadcast() {
        // The broadcast carries no extras; receivers can only match on the action string.
        Intent intent = new Intent();
        intent.setAction("com.br.rj.network.connect");
        sendBroadcast(intent);
    }

    /**
     * 发送无网络连接广播
     */
    public void sendNetDisconnecteBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.br.rjcom.network.disconnect");
        sendBroadcast(intent);
    }

    private void initForegroundCallBacks() {
        ForegroundCallbacks.init(this);
        // The preferences written here drive the ticker: IS_BACKGROUND set to true makes the next
        // tick upload and stop, and tickOn will not restart it.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                lg.d(TAG, "当前程序切换到前台");
                SPUtils.putBoolean(getInstance(), "IS_BACKGROUND", false);
                SPUtils.putBoolean(getInstance(), "IS_NEW_COPY_TEXT", true);

            }

            @Override
            public void onBecameBackground() {
                lg.d(TAG, "当前程序切换到后台" + BaseConstants.isLogin());
                // Logged-out users get their launcher badge set to 0 on leaving the app.
                if (!BaseConstants.isLogin()) {
                    BadgerManger.addBadgerNum(getInstance(), 0);
                }
                SPUtils.putBoolean(getInstance(), "IS_BACKGROUND", true);
                lg.d(TAG, "当前程序切换到后台");
            }
        });
    }


    public void initThirdSdk() {
        initWx();
        UMInitManager.initConfig(this);
    }

    public void initAd() {
        // Each SDK is started in turn; none of these calls is made from onCreate.
        initTTAdSdk();
        initBDAdSdk();
        initGDTAdSdk();
        initKs();
    }

    public void initTencentMap() {
        // Only records privacy consent for the location SDK; no location manager is created here.
        TencentLocationManager.setUserAgreePrivacy(true);
        lg.d("doRefreshLocation initTencentMap");
    }

    /**
     * 快手sdk初始化
     */
    private void initKs() {
        KsAdSDK.init(this, new SdkConfig.Builder()
                .appId(BaseConstants.getKSAppID()) // sdk渠道包appId
                .appName(getString(R.string.app_name)) // 渠道包名称
                .showNotification(true) // 是否展示下载通知
                .debug(true) // 是否为调试模式
                .build());

    }

    public String getOnlineSecond() {
        return String.valueOf(online_second);
    }

    private void initGDTAdSdk() {
        // 全局初始化
        GDTAdSdk.init(this,
                BaseConstants.getGdtAppID());
        GlobalSetting.setChannel(3);

    }

    /**
     * 创建TTAdNative对象
     */
    public TTAdNative getTTAdNative(Activity activity) {
        // Relies on TTAdSdk having been initialised through initAd first.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    private TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(BaseConstants.getTTAppID())
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(getTTCustomController())
                .build();
    }

    private static TTCustomController getTTCustomController() {
        // Location, phone state and Android ID are refused, while the Wi-Fi, MAC and Android ID
        // getters keep the SDK defaults.
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // Both mediation privacy flags are false.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return false;
                    }
                };
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }
        };
    }

    /**
     * 穿山甲
     * 初始化TTAdSDK
     */
    private void initTTAdSdk() {
        //SDK通用配置初始化
        TTAdSdk.init(this, buildConfig());

        //启动SDK
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Results are only logged; a failed start is not retried.
                lg.d("穿山甲初始化成功");
            }

            @Override
            public void fail(int i, String s) {
                lg.d("穿山甲初始化失败 i = " + i + "s = " + s);
            }
        });

    }

    private void initWx() {
        // mWxApi stays null until initThirdSdk runs; the same app ID is used to create and
        // register the API.
        mWxApi = WXAPIFactory.createWXAPI(this, ShareData.WX_APP_ID, false);

        mWxApi.registerApp(ShareData.WX_APP_ID);
    }

    /*****读取assets中的OAID证书字符串************/
    public static String loadOaidCertPem(Context context) {
        try {
            // The asset name is the package name plus a suffix, e.g. com.br.rj.cert.pem. Each line
            // gets a newline appended, so a non-empty result always ends with one. Any Throwable,
            // such as a missing asset, yields an empty string.
            String fileName = context.getPackageName() + ".cert.pem";
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    static {
        // Runs when the class loads, before any SmartRefreshLayout is built, so every layout gets
        // this header and the footer below by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.c_1BA1E2, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initBDAdSdk() {
        // Built with the app name and BDAdData.APP_ID, then started.
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(getString(R.string.app_name))
                .setAppsid(BDAdData.APP_ID)
                .build(this);
        bdAdConfig.init();
    }

    public static BaseApps getInstance() {
        return application;
    }

    /**
     * Both add methods first drop the activities already destroyed, so the lists keep no dead ones.
     */
    public static void addMain(Activity activity) {
        dropDestroyed(activities);
        activities.add(activity);
    }

    public static void addOfficial(Activity activity) {
        dropDestroyed(official_activities);
        official_activities.add(activity);
    }

    // A plain loop: List.removeIf needs API 24, and the app runs from API 21.
    private static void dropDestroyed(List<Activity> list) {
        // Going backwards keeps removal from shifting entries not yet visited; null entries are
        // left in place.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && list.get(i).isDestroyed())
                list.remove(i);
        }
    }

    public static void finishOfficial() {
        // Null entries are skipped. The finished activities are no longer kept.
        for (Activity activity : official_activities) {
            if (activity != null)
                activity.finish();
        }
        official_activities.clear();
    }

    public static void finishMain() {
        // Same as finishOfficial: null entries are skipped and the list is emptied afterwards.
        for (Activity activity : activities) {
            if (activity != null)
                activity.finish();
        }
        activities.clear();
    }

    public void startActShareOnline(int second, int online) {
        cutMax = second;
        online_second = online;
        // Removing any pending tick first keeps a single ticker chain running.
        mOnlineHandler.removeCallbacks(mTicker);
        mOnlineHandler.post(mTicker);
        // Reset after posting is fine when called on the main thread, since the posted tick runs
        // only after this method returns. Example: (90, 0) ticks until cutSpit reaches 60, uploads
        // 60 and leaves cutMax 30, then uploads 30 and stops.
        cutSpit = 0;
    }


    //----------------------------在线时长---------------------------

    //计时器的handler 主线程
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());

    /**
     * When cutMax is 0, the first tick finds cutSpit >= cutMax, and doActShareOnline sends nothing
     * because cutSpit is 0, so the chain ends.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Aligns the next tick to the next whole second of uptime: now 12345 gives 13000, and
            // now 13000 gives 14000.
            long next = now + (1000 - now % 1000);

            if (cutMax > 0) {
                RxBus.getInstance().post(new HeadlinesRefreshBean(15));
            }
            // 同时等下一秒的时候计数+1
            //在线时长
            online_second++;
            // Uploading ends this chain; only tickOn, after the upload's answer, or a new
            // startActShareOnline call starts ticking again.
            if (SPUtils.getBoolean(getInstance(), "IS_BACKGROUND") || cutSpit >= cutMax || cutSpit == upload_second) {
                doActShareOnline();
            } else {
                mOnlineHandler.postAtTime(mTicker, next);
                cutSpit++;
            }
        }
    };

    /**
     * 分享活动上传在线时长
     */
    public void doActShareOnline() {
        // With nothing counted, no request is made and nothing reschedules the ticker.
        if (cutSpit > 0) {
            TaskHttp.getInstance().doDuration(getInstance(), cutSpit, new IHttpListener() {
                @Override
                public void onSuccess(String t) {
                    // For example, cutMax 90 and cutSpit 60 leave 30 to go; at 0 or below, the
                    // refresh event 16 is posted and tickOn does not restart ticking.
                    cutMax -= cutSpit;
                    cutSpit = 0;
                    tickOn();
                    if (cutMax <= 0) {
                        //更新次数
                        RxBus.getInstance().post(new HeadlinesRefreshBean(16));
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    // The seconds stay in cutSpit and go with the next upload; ticking goes on as
                    // after a success.
                    tickOn();
                }
            });
        }
    }

    /**
     * After an upload's answer: restarts ticking only in the foreground and only while seconds
     * remain. The increment counts the second that the delayed tick will cover.
     */
    private void tickOn() {
        if (!SPUtils.getBoolean(getInstance(), "IS_BACKGROUND") && cutMax > 0) {
            mOnlineHandler.postDelayed(mTicker, 1000);
            cutSpit++;
        }
    }

}
