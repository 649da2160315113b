package com.br.rj.module.updated.util;

import android.os.Environment;

import com.br.rj.util.base.lg;

import java.io.File;

/**
 * 对外的存储单元工具类
 */

public class ExternalPathUtil {
    public static String getExternalForRootPath() {
        if (!isExternalMounted()) {
            return null;
        }
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            lg.d("ExternalPathUtil----获取不到 sdcard文件");
            return null;
        }
    }

    /**
     * @return the path to public external storage. This is a shared storage area
     * visible to other applications and may be null if not currently available.
     */
    public static File getExternalForMkdir(String dirname) {
        if (!isExternalMounted()) {
            return null;
        }
        String dir = getExternalForRootPath();
        File file = new File(dir, dirname);
        if (!file.exists()) {
            // 如果有上层目录没有创建，也会顺便创建子目录
            file.mkdirs();
        }
        return file;
    }

    public static boolean isExternalMounted() {
        String state = getExternalStorageState();

        if(Environment.MEDIA_MOUNTED.equals(state)){
            return true;
        }

        lg.d("ExternalPathUtil----sdk没有权限--isExternalMounted:"+state);
        return false;
    }

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }
}
