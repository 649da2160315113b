/*
 * Requests GDT express native ads and hands them to the caller wrapped as HeadlinesBean items. The
 * short overload fills in cid "0" and delegates to the full one. The full one takes its slot code
 * from NativeConstants, builds a full-width, auto-height NativeExpressAD and asks for num ads.
 * Results reach the caller only through ITTNativeListener: fail() when there is no ad,
 * successAd(list, cid) on load; render, exposure, click and close events are ignored.
 */
package com.br.rj.ad.gdt.utils;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.tt.entity.HeadlinesBean;
import com.br.rj.ad.tt.listener.ITTNativeListener;
import com.br.rj.ad.util.cons.NativeConstants;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeUtils {

    private static String TAG = "GDTNativeUtils";
    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    public static void showNative(final Activity activity, int num, final ITTNativeListener listener) {
        showNative(activity, num, "0", listener);
    }

    /**
     * cid is never sent to the SDK; it is only echoed back in successAd so the caller can match a
     * result to its request.
     */
    public static void showNative(final Activity activity, final int num, final String cid, final ITTNativeListener listener) {
        final String finalCode = NativeConstants.getGDTNativeSmallCode();
        final ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD mADManager = new NativeExpressAD(activity, adSize, finalCode, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + " ///onError = " + adError.getErrorMsg());
                if (listener != null) {
                    listener.fail();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                showAdLog("adCode = " + finalCode + " ///请求num = " + num + "  ///返回个数 = " + list.size());
                // An empty SDK list still leads to successAd with an empty list, not fail(); for
                // example num = 3 with 2 ads returned gives two beans.
                List<HeadlinesBean> mData = new ArrayList<HeadlinesBean>();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HeadlinesBean hbean = new HeadlinesBean();
                        hbean.setGdtAdView(list.get(i));
                        // Every bean built here gets type 2 alongside its GDT view.
                        hbean.setType(2);
                        mData.add(hbean);
                    }
                }
                if (listener != null) {
                    listener.successAd(mData, cid);
                }
            }


            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }


            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }
        });
        // The load is asynchronous, so this method returns before any callback above has fired.
        mADManager.loadAD(num);

    }
}
