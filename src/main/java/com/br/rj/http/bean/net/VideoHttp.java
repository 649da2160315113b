/*
 * Builds requests for ad-related endpoints and reports each result through an IHttpListener, after
 * checking NetReqUtil.hasNet and obtaining an Observable from NetReqUtil.getLinkHead(). Most
 * methods pass the Observable to NetReqUtil.getLinkEnd and forward its callbacks unchanged.
 * doSetEcpm and doAdUpload assemble a parameter map from SPUtils values and MobileInfoUtil device
 * data (plus bean fields in doSetEcpm), then send it as a request body from RequestBodyUtil.
 * doAdUpload subscribes on its own, so a failed request is turned into a success carrying a
 * default status. The instance is shared through a lazily created static field and keeps no
 * per-request state.
 */
package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.ad.tt.entity.AdEcpmBean;
import com.br.rj.ad.tt.entity.AdStatusResp;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.MobileInfoUtil;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.VersionUtil;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoHttp {
    /**
     * Log tag for doAdUpload's stream callbacks.
     */
    private final String TAG = getClass().getSimpleName();
    private static VideoHttp mInstance;

    /**
     * The first call creates the instance; later calls return it, so all callers share one
     * VideoHttp.
     */
    public static VideoHttp getInstance() {
        if (null == mInstance) {
            mInstance = new VideoHttp();
        }
        return mInstance;
    }

    /**
     * 获取广告展示情况数据
     *
     * @param context  当前的Activity
     * @param listener 请求数据完成之后的回调接口
     */
    public void doAds(final Context context, String mode, final IHttpListener listener) {
        // Empty hasNet output lets the request proceed; otherwise that text goes to onError and no
        // Observable is built.
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            // mode is passed straight to getAds with no check on its value here.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAds(mode);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                // With no Observable to run, the caller gets onError with an empty message.
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }

    /**
     * 获取红包状态
     */
    public void doEnvelopesStatus(final Context context, String source, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            // source is passed as-is to getEnvelopesStatus; the rest follows the same check,
            // request and forwarding steps as doAds.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getEnvelopesStatus(source);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }

    /**
     * 上传是否有Video广告被观看
     *
     * @param listener 请求数据完成之后的回调接口
     */
    public void doVideoStatus(final Context context, String coinType, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            Map<String, String> params = new HashMap<>();
            // The coinType argument is sent under the key source with no token, whereas
            // V3CommonHttp.doVideoStatus sends coin_type and a stored token to the same
            // doVideoFlag call.
            params.put("source", coinType);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doVideoFlag(params);
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }

    /**
     * 上传广告eCPM数据
     *
     * @param context  当前的Activity
     * @param listener 请求数据完成之后的回调接口
     */
    public void doSetEcpm(final Context context, AdEcpmBean bean, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            Map<String, String> param = new HashMap<>();
            // Put without the emptiness check that V3CommonHttp.doVideoStatus applies, so the
            // token key is present whatever SPUtils returns.
            param.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            param.put("code_id", bean.getCodeId());
            param.put("uuid", bean.getUuid());
            param.put("platform", bean.getPlatform());
            param.put("ad_type", bean.getAdType());
            // Starts true and is cleared by any nonzero click, skip or fail count, which then
            // keeps every eCPM field out of the request. For example, adClick 1, adSkip 0 and
            // adFail 0 add ad_click "1" and send no ad_ecpm values.
            boolean showEcpm = true;
            if (0 != bean.getAdClick()) {
                param.put("ad_click", String.valueOf(bean.getAdClick()));
                showEcpm = false;
            }
            if (0 != bean.getAdSkip()) {
                param.put("ad_skip", String.valueOf(bean.getAdSkip()));
                showEcpm = false;
            }
            if (0 != bean.getAdFail()) {
                param.put("ad_fail", String.valueOf(bean.getAdFail()));
                showEcpm = false;
            }
            // A zero duration is treated as absent and leaves ad_duration out.
            if (0 != bean.getVideoDuration())
                param.put("ad_duration", String.valueOf(bean.getVideoDuration()));
            // Position, device and location values are read at send time, so they reflect what is
            // stored when this report is made.
            param.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            param.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            param.put("device_brand", MobileInfoUtil.getBrand());
            param.put("device_platform", "android");
            param.put("device_type", MobileInfoUtil.getDeviceBrand());
            param.put("os_version", MobileInfoUtil.getSystemVersion());
            param.put("device_uuid", MobileInfoUtil.getImei());
            param.put("longitude", SPUtils.get(BaseApps.getInstance(), "LOCATION_LONGITUDE"));
            param.put("latitude", SPUtils.get(BaseApps.getInstance(), "LOCATION_LATITUDE"));
            if (showEcpm) {//仅在没有点击、跳过、失败时上传eCPM数据
                // Each eCPM value is added only when non-empty, so a bean with ad_ecpm set but
                // play, load and callback empty sends ad_ecpm alone.
                if (!TextUtils.isEmpty(bean.getAdEcpm())) param.put("ad_ecpm", bean.getAdEcpm());
                if (!TextUtils.isEmpty(bean.getAdEcpmPlay())) param.put("ad_ecpm_play", bean.getAdEcpmPlay());
                if (!TextUtils.isEmpty(bean.getAdEcpmLoad()))
                    param.put("ad_ecpm_load", bean.getAdEcpmLoad());
                if (!TextUtils.isEmpty(bean.getAdEcpmCallback()))
                    param.put("ad_ecpm_callback", bean.getAdEcpmCallback());
            }
            // request_id and ad_slot_id follow the same rule: null or empty values are left out.
            if (!TextUtils.isEmpty(bean.getRequestId())) param.put("request_id", bean.getRequestId());
            if (!TextUtils.isEmpty(bean.getAdSlotId())) {
                param.put("ad_slot_id", bean.getAdSlotId());
            }
            // ad_pp is set to "1" on every eCPM report.
            param.put("ad_pp", "1");
            // 日志中不输出token
            Map<String, String> logParam = new HashMap<>(param);
            logParam.remove("token");
            lg.d(lg.TAG, "Network ad = " + JSON.toJSONString(logParam));
            // The map is sent as a request body from RequestBodyUtil.generateRequestBody;
            // getLinkEnd then runs it and its callbacks are forwarded unchanged.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdEcpm(RequestBodyUtil.generateRequestBody(param));
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }

    /**
     * 上报广告位信息并获取广告展示状态，请求失败时按可展示处理
     *
     * @param context  当前的Activity
     * @param listener 请求数据完成之后的回调接口
     */
    public void doAdUpload(final Context context, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            Map<String, String> params = new HashMap<>();
            // Carries the token, ad_pos and the same device fields as doSetEcpm, without ad
            // details or location.
            params.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            params.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            params.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            params.put("device_brand", MobileInfoUtil.getBrand());
            params.put("device_platform", "android");
            params.put("device_type", MobileInfoUtil.getDeviceBrand());
            params.put("os_version", MobileInfoUtil.getSystemVersion());
            params.put("device_uuid", MobileInfoUtil.getImei());
            // 日志中不输出token
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("token");
            lg.d(lg.TAG, "Network adUpload = " + JSON.toJSONString(logParams));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdUpload(RequestBodyUtil.generateRequestBody(params));
            if (null != observable) {
                // Subscribed directly, which gives this method its own error handling; work runs
                // on the io scheduler and callbacks come back on the main thread.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResp>() {

                            @Override
                            public void onError(Throwable e) {
                                lg.d(TAG, e.toString());
                                // On any stream error the caller receives onSuccess with the JSON
                                // of an AdStatusResp whose is_give_ad and is_give_data are both 1,
                                // so it cannot tell this default from a server reply with those
                                // values. This default covers only errors after subscribing; no
                                // network or a null Observable still calls onError.
                                AdStatusResp resp = new AdStatusResp();
                                resp.setIs_give_ad(1);
                                resp.setIs_give_data(1);
                                listener.onSuccess(JSON.toJSONString(resp));
                            }

                            @Override
                            public void onComplete() {
                                lg.v(TAG, "onCompleted");
                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                lg.d(TAG, JSON.toJSONString(bean));
                                // Here the response data is passed to handlerNextResult as its
                                // third argument, unlike the empty string in doV3DialogInfo; on
                                // success the listener still receives bean.getData() itself.
                                NetReqUtil.handlerNextResult(context, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        listener.onSuccess(bean.getData());
                                    }

                                    @Override
                                    public void onError(String result) {
                                        listener.onError(result);
                                    }
                                });
                            }

                            // Nothing is done with the Disposable; the request runs until onError
                            // or onComplete.
                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }

    //视频奖励弹窗
    public void getVideoReward(final Context context, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            // Same getVideoFlag call as V3CommonHttp.getVideoReward, with the result forwarded
            // unchanged.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getVideoFlag();
            if (null != observable) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(result);
        }
    }
}
