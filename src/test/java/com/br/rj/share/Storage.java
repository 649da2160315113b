package com.br.rj.share;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The phone's shared storage, mounted, and the user's leave for the app to manage all files. */
public final class Storage {
    // One folder for the whole run: FileProvider keeps the roots it first saw for good.
    private static Path sdcard;

    private Storage() {
    }

    /** The user's leave: the app may manage all files. */
    public static void allowFiles() {
        mount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The shared storage mounted, and the app not yet let manage it, as on a new install. */
    public static void mount() {
        try {
            if (sdcard == null) {
                sdcard = Files.createTempDirectory("sdcard");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }
}
