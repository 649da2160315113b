// Stand-in for the Umeng U-Link SDK (not served by any registry here): only the members this app
// calls. There is no link service here: the install parameters are those set through
// setInstallParams (none by default).
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Install parameters and link parsing. Answers come through the listener on the main thread,
 * after the call has returned, as from a service.
 */
public class MobclickLink {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final HashMap<String, String> installParams = new HashMap<>();
    private static Uri installUri = Uri.EMPTY;

    /** The parameters (and link, null for none) that getInstallParams hands out. */
    public static synchronized void setInstallParams(Map<String, String> params, Uri uri) {
        installParams.clear();
        if (params != null) {
            installParams.putAll(params);
        }
        installUri = uri == null ? Uri.EMPTY : uri;
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        HashMap<String, String> params;
        Uri uri;
        synchronized (MobclickLink.class) {
            params = new HashMap<>(installParams);
            uri = installUri;
        }
        MAIN.post(() -> listener.onInstall(params, uri));
    }

    /** Splits {@code uri} into its path and query parameters and hands them to onLink. */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null) {
            MAIN.post(() -> listener.onError("no link"));
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        HashMap<String, String> query = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                query.put(key, uri.getQueryParameter(key));
            }
        }
        MAIN.post(() -> listener.onLink(path, query));
    }
}
