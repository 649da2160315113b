package com.br.rj.ad.gdt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.br.rj.ad.listener.IInterstitialListener;
import com.br.rj.ad.tt.entity.InterstitialBean;
import com.br.rj.ad.util.cons.InterstitialConstants;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Loads one GDT interstitial and hands it, unshown, to a static listener; the caller shows it
 * (InterstitialBean type 2). All state is static, so a second call replaces the listener and ad of
 * the first.
 */
public class GDTInterstitialUtil {
    private static String TAG = "GDTInterstitialUtil";
    private static IInterstitialListener mListener;
    private static UnifiedInterstitialAD iad;

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void showNative(Activity activity, IInterstitialListener listener) {
        mListener = listener;
        String code = InterstitialConstants.getGDTInterstitialCode();
        iad = new UnifiedInterstitialAD(activity, code, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                showAdLog("onADReceive = " + code); //成功加载回调
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                showAdLog("onNoAD adCode = " + code + " ///s = " + adError.getErrorMsg());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onADExposure() {    //广告展现回调
                showAdLog("onADExposure");
            }

            @Override
            public void onADClosed() {    //广告关闭回调
                showAdLog("onADClosed");
            }
        });
        iad.loadAD();  //获取广告数据，获取成功会回调onADReceive()
    }

    /**
     * Message 0 hands the ad to the listener, and message 1 reports fail(). Any other what value
     * is ignored.
     */
    private static Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (iad != null) {
                        InterstitialBean bean = new InterstitialBean();
                        bean.setIad(iad);
                        // Type 2 is also passed to onShow: the caller shows it with iad.show().
                        bean.setType(2);
                        if (mListener != null) {
                            mListener.onShow(bean, 2);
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
