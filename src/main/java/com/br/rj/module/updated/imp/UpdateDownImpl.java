/*
 * Downloads a file from a given URL and shows a dialog and a low-priority notification with
 * progress, then launches the installer on success. updateVersion replaces any open dialog with a
 * new one that shows the URL. getPermissionDown sets isDowning, starts the download through
 * updateAppInterface with this object as the callback, and creates the notification manager,
 * channel and builder that the callbacks use. The cancel button branches on isDowning: it cancels
 * a running download, or closes the dialog when nothing is running. A failure clears isDowning and
 * asks the dialog to refresh.
 */
package com.br.rj.module.updated.imp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;
import com.br.rj.module.updated.dialog.AppDownDialog;
import com.br.rj.module.updated.manager.IntentApkInstallManager;
import com.br.rj.module.updated.widget.UpdateDownAppInterface;
import com.br.rj.module.updated.widget.UpdateDownAppService;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.lg;

public class UpdateDownImpl implements UpdateDownAppService, IUpdateGetServerVersionCallback {
    /**
     * True from getPermissionDown and on every progress report; only an error sets it back to
     * false, so after a successful finish the cancel button still routes to cancel.
     */
    private boolean isDowning;

    private final String TAG = UpdateDownImpl.class.getSimpleName();
    private final int NotificationID = 0x01;
    private Context context;
    private UpdateDownAppInterface updateAppInterface = new UpdateDownAppInterfaceImpl();
    private Notification notification;
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private int mProgress;
    private long lastTime = 0;
    private long nowTime;
    /**
     * Bound to the creating thread's Looper; applies the stored mProgress to the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (appDownDialog != null) {
                appDownDialog.setProgress(mProgress);
            }
        }
    };
    private AppDownDialog appDownDialog;

    /**
     * Caller's listener, told onSuccess("") by the update button and onError("") when cancel
     * closes an idle dialog.
     */
    private IHttpListener mListener;


    /**
     * Replaces the default downloader used by getPermissionDown and the cancel button.
     */
    public void setUpdateAppInterface(UpdateDownAppInterface updateAppInterface) {
        this.updateAppInterface = updateAppInterface;
    }

    /**
     * Callbacks cast this context to Activity for runOnUiThread.
     */
    public UpdateDownImpl(Context ctx) {
        context = ctx;
    }


    @Override
    public void updateVersion(String url, IHttpListener mListener) {
        showDownDialogUpdate(url, mListener);
    }

    private void showDownDialogUpdate(final String url, IHttpListener mListener) {
        this.mListener = mListener;
        try {
            if (context != null) {
                // Any earlier dialog is dismissed and dropped, so repeated calls never stack
                // dialogs; the null check below always succeeds after this.
                if (appDownDialog != null) {
                    appDownDialog.dismiss();
                    appDownDialog = null;
                }
                if (appDownDialog == null) {
                    appDownDialog = new AppDownDialog(context);
                }
                appDownDialog.show();
                appDownDialog.setUpdateContentTv(url);

                appDownDialog.setUpdateOnclick(v -> {

                    if (mListener != null) {
                        mListener.onSuccess("");
                    }

                });

                // While a download runs, cancel only asks the downloader to stop, keeps the dialog
                // open and does not tell the listener; when idle it closes the dialog and reports
                // onError("").
                appDownDialog.setUpdateCancelOnclick(v -> {
                    if (isDowning) {
                        updateAppInterface.cancel( this);
                    } else {
                        appDownDialog.dismiss();
                        if (mListener != null) {
                            mListener.onError("");
                        }
                    }

                });

                // The cancel control is always configured with false here, whatever the download
                // is.
                appDownDialog.setUpdateCancle(false);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }


    /**
     * Unlike a guarded start, each call starts another download and replaces the notification
     * manager and builder.
     */
    public void getPermissionDown(String url) {
        // 请求一发出就算下载中：应答到达前点「取消」也取消这次下载
        isDowning = true;
        updateAppInterface.downloadApp(url, this);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
        // Uses the minimum-priority builder.
        builder = getNotificationBuilderLow();
    }

    @Override
    public void onProgressCallback(int progress) {
        lg.d(TAG + "--onProgressCallback--:" + progress);
        // Any progress report marks a download as running again, including one that follows an
        // earlier error.
        isDowning = true;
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

    private void showSuccessNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setContentText("下载成功");
                notificationManager.notify(NotificationID, builder.build());
                notificationManager.cancel(NotificationID);

            });
        }
        // From Android 11 the dialog closes only with all-files access; below Android 11 this
        // check always passes.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
            if (appDownDialog != null) {
                appDownDialog.dismiss();
            }
        }
    }

    @Override
    public void onDownloadErrorCallback(String errorInfo) {
        lg.d(TAG + "--onDownloadErrorCallback--:" + errorInfo);
        // Clearing the flag makes the cancel button close the dialog instead of calling cancel.
        isDowning = false;
        showFailNotification();

    }

    private void showFailNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setAutoCancel(true);
                // The notification is removed, and the dialog is then refreshed on the UI thread
                // so it can offer a new attempt.
                notificationManager.cancel(NotificationID);
                if (appDownDialog != null) {
                    appDownDialog.refreshDown();
                }
            });
        }

    }

    /**
     * Same throttle as the other service: 100 is always shown at once, and other values are
     * dropped unless spaceOutSecond approves the gap since lastTime.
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
                        mHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            });
        }
    }


    /**
     * Same as getNotificationBuilderLow except for default priority. setOnlyAlertOnce keeps
     * repeated notify calls with the same id from sounding again.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("下载文件")
                .setSmallIcon(R.mipmap.logo_jjt)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_jjt))
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度0%")
                .setProgress(100, 0, false);
    }

    /**
     * PRIORITY_MIN affects only versions before 8.0; from 8.0 the channel's importance decides how
     * the notification appears.
     */
    public NotificationCompat.Builder getNotificationBuilderLow() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("下载文件")
                .setSmallIcon(R.mipmap.logo_jjt)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_jjt))
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setAutoCancel(false)
                .setContentText("下载进度0%")
                .setProgress(100, 0, false);
    }

    /**
     * High-importance channel with red lights on, vibration off and Do Not Disturb bypass,
     * registered under the same CHANNEL_ID string as UpdateAppServiceImpl's low-importance
     * channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        //8.0
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "ander drowload apk default channel.", NotificationManager.IMPORTANCE_HIGH);
        //检查该 Notification Channel 是否可以绕过免打扰模式
        channel.canBypassDnd();
        //如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
        channel.enableLights(true);
        //关闭振动
        channel.enableVibration(false);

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
        // If a channel with this id already exists, Android keeps most of its existing settings,
        // so whichever class registers the id first largely determines how these notifications
        // behave.
        notificationManager.createNotificationChannel(channel);
    }
}
