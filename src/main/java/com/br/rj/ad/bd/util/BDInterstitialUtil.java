/*
 * Loads an express interstitial ad for the slot code from InterstitialConstants and passes the
 * loaded ad object to the caller's listener. showNative stores the listener and the ad in static
 * fields, registers a load listener and then calls load. SDK callbacks post message 0 on a
 * successful load, or message 1 on no-ad or failure, to mHandler, and the listener runs on the
 * handler's thread. Because the state is static, a second call made before the first load answers
 * replaces both mListener and iad, so every pending result goes to the newest listener.
 */
package com.br.rj.ad.bd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.br.rj.ad.listener.IInterstitialListener;
import com.br.rj.ad.tt.entity.InterstitialBean;
import com.br.rj.ad.util.cons.InterstitialConstants;

public class BDInterstitialUtil {
    private static String TAG = "BDInterstitialUtil";
    /**
     * Shared by showNative and mHandler and overwritten on every call.
     */
    private static IInterstitialListener mListener;
    /**
     * The handler reads this field rather than a captured value, so it always sees the most recent
     * ad object.
     */
    private static ExpressInterstitialAd iad;

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void showNative(Activity activity, IInterstitialListener listener) {
        mListener = listener;
        // The slot code is fetched on every call, so whatever InterstitialConstants returns at
        // that moment decides which slot is requested.
        String code = InterstitialConstants.getBDInterstitialCode();
        iad = new ExpressInterstitialAd(activity, code);
        ExpressInterstitialListener expressInterstitialListener = new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int i, String s) {
                // No-ad and onAdFailed both map to message 1, so the listener cannot tell the two
                // cases apart.
                showAdLog("onNoAd adCode = " + code + " ///s = " + s + " ///i = " + i);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onADLoaded() {
                showAdLog("onADLoaded = " + code); //成功加载回调
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onADExposed() {    //广告展现回调

            }

            @Override
            public void onADExposureFailed() {   //广告展现失败回调

            }

            @Override
            public void onAdClick() {    //广告点击回调

            }

            @Override
            public void onAdClose() {    //广告关闭回调

            }

            @Override
            public void onLpClosed() {   //广告详情页关闭回调

            }

            @Override
            public void onAdFailed(int i, String s) {

                showAdLog("onAdFailed adCode = " + code + " ///s = " + s + " ///i = " + i);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        };
        iad.setLoadListener(expressInterstitialListener);
        // Nothing is shown here; the result comes back asynchronously through the listener above.
        iad.load();  //获取广告数据，获取成功会回调onADLoaded()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * and that is where onShow and fail run.
     */
    private static Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On a successful load the ad is wrapped in an InterstitialBean with type 3, and 3
                // is also passed as onShow's second argument.
                case 0:
                    // If iad is null here, the loaded case is reported as a failure instead.
                    if (iad != null) {
                        InterstitialBean bean = new InterstitialBean();
                        bean.setBdAd(iad);
                        bean.setType(3);
                        if (mListener != null) {
                            mListener.onShow(bean, 3);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.fail();
                        }
                    }
                    break;
                case 1:
                    if (mListener != null) {
                        mListener.fail();
                    }
                    break;
            }
        }
    };
}
