package com.br.rj.share;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The phone's shared storage, mounted, and the user's leave for the app to manage its files. */
final class Storage {
    // One folder for the whole run: FileProvider keeps the roots it first saw for good.
    private static Path sdcard;

    private Storage() {
    }

    static void allowFiles() {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }
}
