package com.br.rj.util.base;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Device facts sent with requests.
 */
public class MobileInfoUtil {

    /** Maker's brand, e.g. "Xiaomi". */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** Device model, e.g. "MI 8". */
    public static String getDeviceBrand() {
        return Build.MODEL;
    }

    /** Android version, e.g. "13". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A device id that needs no permission: a name-based UUID of the build's fixed fields, so it
     * stays the same for one device and build.
     */
    public static String getImei() {
        String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
