package com.br.rj.module.updated.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.lg;

import java.io.File;

/**
 * 下载完成的安装包交给系统安装界面。Android 7.0 起文件经 FileProvider（清单里的
 * {包名}.fileprovider）给出 content 地址并授予读权限。
 */
public class IntentApkInstallManager {

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static void installApk(Context context, String localPath) {
        if (context == null || TextUtils.isEmpty(localPath)) {
            return;
        }
        File apkFile = new File(localPath);
        if (!apkFile.exists()) {
            lg.d("IntentApkInstallManager", "apk not found " + localPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "无法打开安装界面");
        }
    }
}
