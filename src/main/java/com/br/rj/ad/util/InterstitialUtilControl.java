/*
 * Shows an interstitial by picking a provider from InterstitialConstants.getAdType() and
 * forwarding the provider's onShow or fail to the caller's listener. Type 0 tries
 * TTInteractionUtils first and falls back to GDTInterstitialUtil on failure, while types 1 to 4 go
 * straight to GDTInterstitialUtil. Any other type logs and returns without calling the listener.
 */
package com.br.rj.ad.util;

import android.app.Activity;
import android.util.Log;

import com.br.rj.ad.gdt.utils.GDTInterstitialUtil;
import com.br.rj.ad.listener.IInterstitialListener;
import com.br.rj.ad.tt.entity.InterstitialBean;
import com.br.rj.ad.tt.util.TTInteractionUtils;
import com.br.rj.ad.util.cons.InterstitialConstants;

public class InterstitialUtilControl {


    private static   String    TAG              = "InterstitialUtilControl";


    public static void showAdLog(String s){
        Log.d(TAG, "msg = " + s);
    }

    /**
     * The listener may be null; each wrapper checks it before forwarding.
     */
    public static void doShow(Activity activity, final IInterstitialListener listener){
        int type = InterstitialConstants.getAdType();
        showAdLog("doShow type = " + type);
        if(type == 0){
            showAdLog(" 穿山甲 ");
            TTInteractionUtils.showInteraction(activity, new IInterstitialListener() {
                @Override
                public void onShow(InterstitialBean bean,int type ) {
                    showAdLog(" 穿山甲 = Success");
                    if(listener!=null){
                        listener.onShow(bean,type);
                    }
                }

                // This failure is not passed on; doReqGdt retries with GDTInterstitialUtil, and
                // only that attempt's result reaches the caller.
                @Override
                public void fail() {
                    showAdLog(" 穿山甲 = fail");
                    doReqGdt(activity,listener);
                }
            });
        }else if(type == 1 || type == 3){
            showAdLog(" 优量汇  ");
            GDTInterstitialUtil.showNative(activity, new IInterstitialListener() {
                @Override
                public void onShow(InterstitialBean bean,int type) {
                    showAdLog(" 优量汇 = Success");
                    if(listener!=null){
                        listener.onShow(bean,type);
                    }
                }

                @Override
                public void fail() {
                    showAdLog(" 优量汇 = fail");
                    if(listener!=null){
                        listener.fail();
                    }
                }
            });
        }else if(type == 2 || type == 4){
            showAdLog(" BD GDT= ");
            GDTInterstitialUtil.showNative(activity, new IInterstitialListener() {
                @Override
                public void onShow(InterstitialBean bean,int type) {
                    showAdLog(" 优量汇 = Success");
                    if(listener!=null){
                        listener.onShow(bean,type);
                    }
                }

                @Override
                public void fail() {
                    showAdLog(" 优量汇 = fail");
                    if(listener!=null){
                        listener.fail();
                    }
                }
            });
        }
    }


    /**
     * Fallback for type 0: the caller hears only this second attempt's onShow or fail.
     */
    private static void doReqGdt(Activity activity, final IInterstitialListener listener){
        GDTInterstitialUtil.showNative(activity, new IInterstitialListener() {
            @Override
            public void onShow(InterstitialBean bean,int type) {
                showAdLog(" 优量汇again = Success");
                if(listener!=null){
                    listener.onShow(bean,type);
                }
            }

            @Override
            public void fail() {
                showAdLog(" 优量汇again = fail");
                if(listener!=null){
                    listener.fail();
                }
            }
        });
    }
}
