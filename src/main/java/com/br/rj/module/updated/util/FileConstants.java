/*
 * Storage paths; the APK update folder is /s22/apk/update on systems using a slash separator.
 */
package com.br.rj.module.updated.util;

import java.io.File;

public interface FileConstants {

    /**
     * 本地存储跟目录
     */
    String FILE_ROOT_PATH = "/s22";
    /**
     * apk下载保存目录
     */
    String UPDATE_APK_DOWNLOAD_DIR = FILE_ROOT_PATH + File.separator + "apk/update";

}
