/*
 * Loads a splash ad for a code ID, sized to 6/7 of the screen height, and hands the rendered
 * splash view to the caller's ISplashListener through a static Handler. The listener, activity and
 * rendered ad sit in static fields, so each call replaces the previous ones. Load failure, render
 * failure, a null view, a missing ad at show time and the ad closing all end in goToMainActivity.
 */
package com.br.rj.ad.tt.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.br.rj.ad.listener.ISplashListener;
import com.br.rj.ad.tt.TTAdData;
import com.br.rj.app.BaseApps;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTSplashUtils {

    private static   String    TAG              = "TTSplashUtils";

    private static ISplashListener mListener;
    private static CSJSplashAd     mAd;
    private static  Activity    mActivity;
    /**
     * Shows the ad by calling doShowSplashView with the view and the value 1; if the ad or
     * activity is gone by then, it falls back to goToMainActivity.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAd != null&&mActivity!=null&&!mActivity.isFinishing()) {
                if(mListener!=null){
                    mListener.doShowSplashView(mAd.getSplashView(),1);
                }
            } else {
                showAdLog("请先加载广告");
                if(mListener!=null){
                    mListener.goToMainActivity();
                }
            }
        }
    };


    public static   void initFlashTTAd(Activity activity, final String codeId, final ISplashListener listener){
        mListener = listener;
        mActivity = activity;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //请求广告，对请求回调的广告作渲染处理
        float expressViewWidth =UIUtils.getScreenWidthDp(BaseApps.getInstance());
        int imageViewWidth = UIUtils.getScreenWidthInPx(BaseApps.getInstance());
        int imageViewHeight = UIUtils.getScreenHeight(BaseApps.getInstance());
        // Both heights take 6/7 of the screen. For a 2100 px screen the image height is
        // (int)(2100*6/7.0f) = 1800 px, and the express height is the same share in dp.
        float expressViewHeight = UIUtils.px2dip(BaseApps.getInstance(), imageViewHeight) * 6.0f / 7.0f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //模板广告期望的大小，单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //开屏实际的宽高，单位是物理像素
                .setImageAcceptedSize(imageViewWidth,(int)(imageViewHeight *6/7.0f))
                .build();
        // The last argument, TTAdData.AD_TIME_OUT, is the load timeout given to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Load success does nothing; the ad is used only once onSplashRenderSuccess delivers
            // it.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if(listener!=null){
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad returns without calling the listener at all.
                if (csjSplashAd == null) {
                    return;
                }
                showAdLog("请求广告成功 ///codeId = " + codeId);
                mAd = csjSplashAd;
                //获取SplashView
                View view = csjSplashAd.getSplashView();
                if(view == null){
                    if( listener!=null) {
                        listener.goToMainActivity();
                    }
                }else {
                    showAdLog("展示广告中");
                    //交给主线程展示
                    mHandler.sendEmptyMessage(0);
                    // The close listener is attached after the show message is queued; closing the
                    // splash sends the caller to the main activity.
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            if(listener!=null){
                                listener.goToMainActivity();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if(listener!=null){
                    listener.goToMainActivity();
                }
            }
        }, TTAdData.AD_TIME_OUT);
    }




    public static void showAdLog(String s){
        Log.d(TAG, "msg = " + s);
    }

}
