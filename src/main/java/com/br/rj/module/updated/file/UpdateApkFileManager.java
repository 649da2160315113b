/*
 * Builds an absolute path for a new APK file in the update download directory, which
 * ExternalPathUtil is asked to create, naming the file after the current local time.
 */
package com.br.rj.module.updated.file;

import com.br.rj.module.updated.util.ExternalPathUtil;
import com.br.rj.module.updated.util.FileConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateApkFileManager {
    public static String createUpdateApkFile() {
        File file = ExternalPathUtil.getExternalForMkdir(FileConstants.UPDATE_APK_DOWNLOAD_DIR);
        // Names have one-second resolution, so two calls within the same second return the same
        // path.
        String name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        File newFile = new File(file, name + ".apk");
        return newFile.getAbsolutePath();
    }
}
