// Stand-in for the zxing helper library com.wizarpos.module_zxing (not served by any registry
// here): only the members this app calls; the encoding is zxing core's.
package com.wizarpos.module_zxing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap. Each method gives null when there is nothing to
 * encode or the text does not fit in a QR code.
 */
public class QRCodeUtil {

    /** Side in pixels of the code drawn by {@link #genQRCode(String)}. */
    private static final int DEFAULT_SIZE = 500;

    public static Bitmap genQRCode(String content) {
        return genQRCodeTow(content, DEFAULT_SIZE);
    }

    /** A square code {@code size} pixels wide. */
    public static Bitmap genQRCodeTow(String content, int size) {
        return createQRCode(content, size, size, null);
    }

    /** A code of the given size with {@code logo} (if any) drawn in its middle, a fifth as wide. */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // a logo covers part of the code, so keep the most redundancy
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            Log.w("QRCodeUtil", "cannot encode", e);
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int side = Math.min(width, height) / 5;
            if (side > 0) {
                Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
                new Canvas(bitmap).drawBitmap(scaled, (width - side) / 2f, (height - side) / 2f, null);
            }
        }
        return bitmap;
    }
}
