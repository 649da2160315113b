/*
 * Requests express native ads for the slot code from NativeConstants and converts each returned
 * response into a HeadlinesBean with type 3. The list is delivered to the listener together with
 * the caller's cid. Failures and no-ad results both end in listener.fail(). The num argument is
 * only written to the log and is never added to the request.
 */
package com.br.rj.ad.bd.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.br.rj.ad.tt.entity.HeadlinesBean;
import com.br.rj.ad.tt.listener.ITTNativeListener;
import com.br.rj.ad.util.cons.NativeConstants;

import java.util.ArrayList;
import java.util.List;

public class BDNativeUtils {
    private static String TAG = "BDNativeUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void showNative(final Activity activity, final int num, final ITTNativeListener listener) {
        // The shorter overload uses "0" as the cid.
        showNative(activity, num,"0", listener);
    }

    public static void showNative(final Activity activity, final int num, final String cid, final ITTNativeListener listener) {
        final String finalCode = NativeConstants.getBDNativeSmallCode();
        BaiduNativeManager expressAdNative = new BaiduNativeManager(activity, finalCode);
        BaiduNativeManager.ExpressAdListener expressAdLayoutRequest = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // The log compares the requested count with the number returned, because the
                // request itself carries no count.
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + "  ///返回个数 = " + list.size());
                List<HeadlinesBean> mHeadlines = new ArrayList<>();
                // An empty response still reaches successAd, just with an empty list, so callers
                // must handle zero items.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HeadlinesBean it = new HeadlinesBean();
                        // Each bean keeps the SDK response object and adds no extra data, so one
                        // response becomes one bean.
                        it.setBdAdView(list.get(i));
                        it.setType(3);
                        mHeadlines.add(it);
                    }
                }
                if (listener != null) {
                    // The cid comes back unchanged, which lets the caller match results to its own
                    // request.
                    listener.successAd(mHeadlines,cid);
                }

            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                showAdLog("onNativeFail adCode = " + finalCode + " ///请求num = " + num + " ///onError = " + s);
                if (listener != null) {
                    listener.fail();
                }
            }

            @Override
            public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                showAdLog("onNoAd adCode = " + finalCode + " ///请求num = " + num + " ///onError = " + s);
                if (listener != null) {
                    listener.fail();
                }
            }

            @Override
            public void onLpClosed() {
                Log.i(TAG, "onLpClosed.");
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        };
        // Default request parameters are built with no size set.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        expressAdNative.loadExpressAd(requestParameters, expressAdLayoutRequest);
    }
}
