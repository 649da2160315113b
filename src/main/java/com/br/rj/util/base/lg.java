package com.br.rj.util.base;

import android.util.Log;

/**
 * Log wrapper over android.util.Log. Calls without a tag log under TAG.
 */
public class lg {
    public static final String TAG = "rj";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
