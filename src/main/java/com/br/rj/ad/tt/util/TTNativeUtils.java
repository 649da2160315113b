/*
 * Requests native express ads for the small native code from NativeConstants and gives them to an
 * ITTNativeListener as HeadlinesBean items. The ad view width is the screen width in dp with
 * height 0, and the requested count is passed straight to the slot. The cid argument is not used
 * in the request; it is handed back unchanged with the results.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.tt.entity.HeadlinesBean;
import com.br.rj.ad.tt.listener.ITTNativeListener;
import com.br.rj.ad.util.cons.NativeConstants;
import com.br.rj.app.BaseApps;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TTNativeUtils {
    private static String TAG = "TTNativeUtils";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    /**
     * Same as the four-argument overload, with cid "0".
     */
    public static void showNative(Activity activity, int num, ITTNativeListener listener) {
        showNative(activity, num, "0", listener);
    }


    public static void showNative(Activity activity, int num, String cid, ITTNativeListener listener) {
        String finalCode = NativeConstants.getTTNativeSmallCode();


        // Width comes from the application context via BaseApps, not from the activity, while the
        // AdNative itself is bound to the activity.
        float screenWidthDp = UIUtils.getScreenWidthDp(BaseApps.getInstance());
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalCode)
                .setSupportDeepLink(true)
                .setAdCount(num) //请求广告数量
                .setExpressViewAcceptedSize(screenWidthDp, 0) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                showAdLog("finalCode = " + finalCode + " adCode = " + code + " ///请求num = " + num + " ///onError = " + message);
                if (listener != null) {
                    // On error the listener gets fail, with no list and no cid.
                    listener.fail();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + "  ///返回个数 = " + ttNativeExpressAds.size());
                // Each returned ad becomes one bean of type 1, in the same order, so three ads
                // give a list of three. An empty result still calls successAd with an empty list
                // and not fail.
                List<HeadlinesBean> list = new ArrayList<>();
                if (ttNativeExpressAds.size() > 0) {
                    for (int i = 0; i < ttNativeExpressAds.size(); i++) {
                        HeadlinesBean bean = new HeadlinesBean();
                        bean.setTtAdView(ttNativeExpressAds.get(i));
                        bean.setType(1);
                        list.add(bean);
                    }
                }
                if (listener != null) {
                    listener.successAd(list, cid);
                }


            }
        });
    }
}
