package com.br.rj.util.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving bitmaps to the gallery and reading a file as base64 for an upload. The "2" methods go
 * through MediaStore (Android 10 and up, as used from Android 11); the others write a file into
 * the public Pictures folder and tell the media scanner.
 */
public class FileUtils {

    /** Saves bmp as JPEG through MediaStore; true when written. */
    public static boolean saveImageToGallery2(Context context, Bitmap bmp) {
        return saveUriImageToGallery2(context, bmp) != null;
    }

    /** Saves bmp as JPEG through MediaStore and returns its content uri, or null on failure. */
    public static Uri saveUriImageToGallery2(Context context, Bitmap bmp) {
        if (context == null || bmp == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream os = resolver.openOutputStream(uri)) {
            if (os == null || !bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                resolver.delete(uri, null, null);
                return null;
            }
        } catch (IOException e) {
            lg.e("FileUtils", "saveUriImageToGallery2 " + e);
            resolver.delete(uri, null, null);
            return null;
        }
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return uri;
    }

    /** Saves bmp as JPEG file fileName in the public Pictures folder; true when written. */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        return saveUriImageToGallery(context, bmp, fileName) != null;
    }

    /**
     * Saves bmp as JPEG file fileName in the public Pictures folder, tells the media scanner, and
     * returns the file's uri, or null on failure.
     */
    public static Uri saveUriImageToGallery(Context context, Bitmap bmp, String fileName) {
        if (context == null || bmp == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
        } catch (IOException e) {
            lg.e("FileUtils", "saveUriImageToGallery " + e);
            return null;
        }
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }

    /**
     * Reads the file at path as a data url for an image upload, e.g.
     * "data:image/jpeg;base64,/9j/4AAQ...". The type comes from the file's extension (jpeg when
     * there is none). Returns "" when the file cannot be read.
     */
    public static String pathToBase64ByUpload(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        byte[] data;
        try (InputStream is = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int len = is.read(data, off, data.length - off);
                if (len < 0) {
                    break;
                }
                off += len;
            }
        } catch (IOException e) {
            lg.e("FileUtils", "pathToBase64ByUpload " + e);
            return "";
        }
        String ext = "jpeg";
        int dot = path.lastIndexOf('.');
        if (dot >= 0 && dot < path.length() - 1) {
            ext = path.substring(dot + 1).toLowerCase();
            if ("jpg".equals(ext)) {
                ext = "jpeg";
            }
        }
        return "data:image/" + ext + ";base64," + Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
