/*
 * Shows an update dialog for a server version response, then downloads the APK, mirrors progress
 * into a notification and the dialog, and installs the file when the download finishes.
 * updateVersion builds the dialog and wires its buttons. getPermissionDown starts the download
 * through updateAppInterface with this object as the callback, then creates the notification
 * manager, the channel and the builder that every later callback uses. Notification work runs
 * through runOnUiThread, which needs context to be an Activity. Dialog progress travels through
 * mHandler, which reads the shared mProgress field.
 */
package com.br.rj.module.updated.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;
import com.br.rj.module.updated.dialog.AppUpdateSystemSettingDialog;
import com.br.rj.module.updated.entity.UpdateResp;
import com.br.rj.module.updated.manager.IntentApkInstallManager;
import com.br.rj.module.updated.widget.UpdateAppInterface;
import com.br.rj.module.updated.widget.UpdateAppService;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.lg;

public class UpdateAppServiceImpl implements UpdateAppService, IUpdateGetServerVersionCallback {
    /**
     * Set true by getPermissionDown to block a second start and by setDowning; the retry button
     * acts only while it is true, and a failed download leaves it true so retry stays available.
     */
    private boolean isDowning;

    private final String TAG = UpdateAppServiceImpl.class.getSimpleName();
    /**
     * One fixed id, so each notify replaces the previous progress notification and cancel removes
     * it.
     */
    private final int NotificationID = 0x01;
    private Context context;
    private UpdateAppInterface updateAppInterface = new UpdateAppInterfaceImpl();
    private Notification notification;
    /**
     * UpdateDownImpl defines the same channel id string.
     */
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Last progress value shown in the notification, read later by mHandler when it updates the
     * dialog.
     */
    private int mProgress;
    /**
     * Time of the last non-final progress update that passed the refresh throttle.
     */
    private long lastTime = 0;
    private long nowTime;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * object, so dialog updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (appUpdateSystemSettingDialog != null) {
                appUpdateSystemSettingDialog.setProgress(mProgress);
            }
        }
    };
    private AppUpdateSystemSettingDialog appUpdateSystemSettingDialog;
    /**
     * True when the server marks the update forced; it is passed to setUpdateCancle and stops
     * showSuccessNotification from dismissing the dialog.
     */
    private boolean mIsForce;
    private IHttpListener mListener;


    /**
     * Replaces the default downloader; retry and getPermissionDown use whichever instance is set
     * at the moment they run.
     */
    public void setUpdateAppInterface(UpdateAppInterface updateAppInterface) {
        this.updateAppInterface = updateAppInterface;
    }

    /**
     * Callbacks cast this context to Activity for runOnUiThread.
     */
    public UpdateAppServiceImpl(Context ctx) {
        context = ctx;
    }


    @Override
    public void updateVersion(UpdateResp resp, IHttpListener mListener) {

        showSystemSettingDialogUpdate(resp, mListener);
    }

    /**
     * Each call builds a new dialog and keeps the listener for the button handlers. The update
     * button only reports onSuccess(""), and cancel dismisses the dialog and reports onError("").
     * The browse button opens the download URL in a VIEW intent.
     */
    private void showSystemSettingDialogUpdate(final UpdateResp resp, IHttpListener mListener) {
        this.mListener = mListener;
        lg.d("doUpdateTest", "showSystemSettingDialogUpdate = ");
        try {
            if (context != null) {
                appUpdateSystemSettingDialog = new AppUpdateSystemSettingDialog(context);
                appUpdateSystemSettingDialog.show();
                appUpdateSystemSettingDialog.setUpdateContentTv(resp.getAndroid_info());
                appUpdateSystemSettingDialog.setVersionTv(resp.getAndroid_version());

                appUpdateSystemSettingDialog.setUpdateOnclick(v -> {
                    if (mListener != null) {
                        mListener.onSuccess("");
                    }

                });

                appUpdateSystemSettingDialog.setUpdateCancelOnclick(v -> {

                    appUpdateSystemSettingDialog.dismiss();
                    if (mListener != null) {
                        mListener.onError("");
                    }
                });
                appUpdateSystemSettingDialog.setUpdateRetryOnclick(v -> {
                    // Retry does nothing until a download has started; after that it cancels and
                    // restarts the same URL.
                    if (isDowning) {
                        updateAppInterface.retryDown(resp.getAndroid_url(), this);
                    }
                });
                appUpdateSystemSettingDialog.setUpdateBrownOnclick(v -> {

                    // A null or empty URL skips the browser intent.
                    if (!TextUtils.isEmpty(resp.getAndroid_url())) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(resp.getAndroid_url()));
                        context.startActivity(intent);
                    }

                });
                // Any non-zero value, for example 1 or 2, counts as forced.
                mIsForce = resp.getAndroid_force() != 0;
                appUpdateSystemSettingDialog.setUpdateCancle(mIsForce);
            }
        } catch (Exception e) {
            // Any exception while building the dialog is swallowed, and the method returns
            // normally.
            e.getLocalizedMessage();
        }
    }

    /**
     * Whatever value is passed, the dialog is marked first-down with true.
     */
    public void setDowning(boolean downing) {
        lg.d("onProgressCallback", "setDowning = ");
        isDowning = downing;
        if (appUpdateSystemSettingDialog != null) {
            appUpdateSystemSettingDialog.setFirstDown(true);
        }
    }

    /**
     * The isDowning guard makes repeated calls start only one download. The dialog switches to
     * download mode before the transfer starts. The notification objects are created after
     * downloadApp is called.
     */
    public void getPermissionDown(UpdateResp resp) {
        lg.d("onProgressCallback", "getPermissionDown isDowning= " + isDowning);
        if (!isDowning) {
            isDowning = true;
            appUpdateSystemSettingDialog.startDown();
            updateAppInterface.downloadApp(resp.getAndroid_url(), this);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8.0, so older versions skip channel
            // creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager);
            }
            builder = getNotificationBuilder();
        }
    }

    @Override
    public void onProgressCallback(int progress) {
        lg.d(TAG + "--onProgressCallback--:" + progress);
        showDialogDownloadProgress(progress);
    }

    @Override
    public void onDownloadFinishCallback(String localPath) {
        lg.d(TAG + "--onDownloadFinishCallback--:" + localPath);
        showSuccessNotification();
        if (context != null) {
            IntentApkInstallManager.installApk(context, localPath);
        }
    }

    /**
     * The success notification is posted and then cancelled at once, so it only flashes briefly or
     * is simply removed.
     */
    private void showSuccessNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setContentText("下载成功");
                notificationManager.notify(NotificationID, builder.build());
                notificationManager.cancel(NotificationID);

            });
        }
        // From Android 11 the dialog closes only if the app holds all-files access; below Android
        // 11 this check always passes. A forced update's dialog stays open either way.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
            if (appUpdateSystemSettingDialog != null && !mIsForce) {
                appUpdateSystemSettingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDownloadErrorCallback(String errorInfo) {
        lg.d(TAG + "--onDownloadErrorCallback--:" + errorInfo);
        showFailNotification();

    }

    /**
     * The progress notification is removed. The dialog is not touched and isDowning stays true, so
     * the retry button still works.
     */
    private void showFailNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setAutoCancel(true);
                notificationManager.cancel(NotificationID);
            });
        }
    }

    /**
     * A value of 100 bypasses the throttle, so the final state always reaches the notification and
     * the dialog at once. Other values are shown only when spaceOutSecond approves the gap since
     * lastTime (300 ms, per the comment below). A rejected value is dropped, not queued, so a
     * burst such as 41, 42 and 43 within 300 ms may show only 41.
     */
    private void showDialogDownloadProgress(final int progress) {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                if (100 == progress) {
                    builder.setProgress(100, progress, false);
                    builder.setContentText("正在下载" + progress);
                    notification = builder.build();
                    notificationManager.notify(NotificationID, notification);
                    mProgress = progress;
                    mHandler.sendEmptyMessage(0);
                } else {
                    nowTime = System.currentTimeMillis();
                    // 限制通知刷新的间隔，毫秒
                    boolean flag = DateYMUtil.spaceOutSecond(lastTime, nowTime, 300);
                    if (flag) {
                        builder.setProgress(100, progress, false);
                        builder.setContentText("正在下载" + progress);
                        notification = builder.build();
                        notificationManager.notify(NotificationID, notification);
                        lastTime = nowTime;
                        mProgress = progress;
                        // The dialog refresh is posted 100 ms later and reads mProgress when it is
                        // handled, so it shows the newest value stored by then.
                        mHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            });
        }
    }


    /**
     * Base download notification: a 0–100 determinate bar at 0, not auto-cancelled, with all
     * default sound, vibration and light effects.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("版本更新")
                .setSmallIcon(R.mipmap.logo_jjt)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_jjt))
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度0%")
                .setProgress(100, 0, false);
    }

    /**
     * Low-importance channel with vibration off and lights off, but allowed to bypass Do Not
     * Disturb and to show a badge.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        //8.0
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ander drowload apk default channel.", NotificationManager.IMPORTANCE_LOW);
        //检查该 Notification Channel 是否可以绕过免打扰模式
        channel.canBypassDnd();
        //如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
        channel.enableLights(false);
        //关闭振动
        channel.enableVibration(false);
        //设置通知通道的振动模式,不设置就是默认的.
        channel.setVibrationPattern(new long[]{0});
        // 检查该 Notification Channel 是否应显示灯
        channel.shouldShowLights();

        channel.getAudioAttributes();

        //设置通知出现时的闪灯的颜色
        channel.setLightColor(Color.RED);
        //设置在锁屏屏幕上显示此频道的通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        //设置是否应在通知圆点中显示包含在此频道中的通知
        channel.setShowBadge(true);
        //设置可以绕过 请勿打扰模式 。
        channel.setBypassDnd(true);
        notificationManager.createNotificationChannel(channel);
    }

}
