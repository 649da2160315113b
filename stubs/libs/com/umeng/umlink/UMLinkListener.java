// Stand-in for the Umeng U-Link SDK (not served by any registry here): only the members this app
// calls.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

/**
 * Answers of {@link MobclickLink}.
 */
public interface UMLinkListener {

    /** A link was opened: its path and its query parameters. */
    void onLink(String path, HashMap<String, String> query_params);

    /** The parameters the app was installed with, and the link it was installed from (may be empty). */
    void onInstall(HashMap<String, String> install_params, Uri uri);

    void onError(String errorInfo);
}
