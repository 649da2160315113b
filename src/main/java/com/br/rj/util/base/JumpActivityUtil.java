package com.br.rj.util.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's screens. Extras are passed as String key/value pairs.
 */
public class JumpActivityUtil {

    /** Starts cls and finishes activity. */
    public static void startActivityFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    /** Starts cls and keeps the current screen. */
    public static void startActivityNoFinish(Context context, Class<?> cls) {
        context.startActivity(intent(context, cls));
    }

    /**
     * Starts cls with String extras given as key, value, key, value, ... and keeps the current
     * screen.
     */
    public static void startActivityNoFinishExtra(Context context, Class<?> cls, String... keyValues) {
        Intent intent = intent(context, cls);
        putExtras(intent, keyValues);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Returns RESULT_OK to the screen that opened activity, and closes activity. */
    public static void goResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void putExtras(Intent intent, String... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("extras must come in key/value pairs");
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
    }
}
