/*
 * Fetches a number of native ads from one provider, chosen by NativeConstants.getAdNativeType(),
 * and passes the provider's ad list and cid, or its failure, to the caller's listener. Type 0 goes
 * to TTNativeUtils, any other value up to 3 to GDTNativeUtils, and anything above 3 to
 * BDNativeUtils.
 */
package com.br.rj.ad.util;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.bd.util.BDNativeUtils;
import com.br.rj.ad.gdt.utils.GDTNativeUtils;
import com.br.rj.ad.tt.entity.HeadlinesBean;
import com.br.rj.ad.tt.listener.ITTNativeListener;
import com.br.rj.ad.tt.util.TTNativeUtils;
import com.br.rj.ad.util.cons.NativeConstants;

import java.util.List;

public class NativeUtilControl {


    private static String TAG = "NativeUtilControl";


    public static void showAdLog(String s) {
        Log.d(TAG, "msg = " + s);
    }

    /**
     * Shortcut that passes "0" as the cid.
     */
    public static void doShow(Activity activity,int num, final ITTNativeListener listener) {
        doShow(activity,num,"0",listener);
    }

    public static void doShow(Activity activity,int num,String cid, final ITTNativeListener listener) {
        int type = NativeConstants.getAdNativeType();
        showAdLog("doRewardBox type = " + type);
        if (type == 0) {
            showAdLog(" 穿山甲 ");
            // num and cid go to the provider unchanged; the wrapper only adds a null check on the
            // caller's listener.
            TTNativeUtils.showNative(activity, num,cid, new ITTNativeListener() {

                // Passes on the cid the provider returns, which shadows the cid argument of
                // doShow.
                @Override
                public void successAd(List<HeadlinesBean> adLists,String cid) {
                    if (listener != null) {
                        listener.successAd(adLists,cid);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        } else if (type <= 3) {
            // Reached for every non-zero type up to 3, so negative types such as -1 also go to
            // GDTNativeUtils.
            showAdLog(" 优量汇  ");
            GDTNativeUtils.showNative(activity,num,cid, new ITTNativeListener() {

                @Override
                public void successAd(List<HeadlinesBean> adLists,String cid) {
                    if (listener != null) {
                        listener.successAd(adLists,cid);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        } else {
            // Any type of 4 or more lands here.
            showAdLog(" BD = ");
            BDNativeUtils.showNative(activity, num,cid, new ITTNativeListener() {
                @Override
                public void successAd(List<HeadlinesBean> adLists,String cid) {
                    if (listener != null) {
                        listener.successAd(adLists,cid);
                    }
                }

                @Override
                public void fail() {
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
        }
    }

}
