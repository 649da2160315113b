package com.br.rj.util.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, in one SharedPreferences file. put stores any value as its String
 * form, read back by get; booleans and ints have their own pair. Missing keys read as "", false
 * and 0.
 */
public class SPUtils {
    private static final String FILE_NAME = "rj_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value's String form under key; null is stored as "". */
    public static void put(Context context, String key, Object value) {
        sp(context).edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
    }

    public static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }
}
