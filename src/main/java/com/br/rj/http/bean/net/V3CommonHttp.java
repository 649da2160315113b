/*
 * Sends a set of API requests (a coin-type report, a dialog report, and reward and dialog lookups)
 * and reports each outcome through an IHttpListener. Every method first checks NetReqUtil.hasNet,
 * then gets its request Observable from NetReqUtil.getLinkHead(). Most methods hand that
 * Observable to NetReqUtil.getLinkEnd and only forward its callbacks. doV3DialogInfo instead
 * subscribes itself and lets NetReqUtil.handlerNextResult choose between success and error. Each
 * failure path ends in listener.onError: with the text from hasNet when the check fails, or with
 * an empty string when no Observable is returned.
 */
package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseListResp;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class V3CommonHttp extends BaseHttp {
    /**
     * Simple class name, used as the log tag in doV3DialogInfo's onComplete; the other log calls
     * there use lg.TAG.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the shared instance; null until the first getInstance call.
     */
    private static V3CommonHttp mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one V3CommonHttp.
     */
    public static V3CommonHttp getInstance() {
        if (null == mInstance) {
            mInstance = new V3CommonHttp();
        }
        return mInstance;
    }

    /**
     * 上传是否有Video广告被观看
     *
     * @param context  当前的Activity
     * @param listener 请求数据完成之后的回调接口
     */
    public void doVideoStatus(final Context context, String coinType, final IHttpListener listener) {
        // An empty string from hasNet lets the request go ahead; any other text is treated as the
        // error message and given to listener.onError in the else branch.
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            Map<String, String> params = new HashMap<>();
            // The token is added only when a non-empty value is stored, so without a saved token
            // the request carries coin_type alone.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                params.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            params.put("coin_type",coinType);
            // 日志中不输出token
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("token");
            lg.d("Network  = " + JSON.toJSONString(logParams));
            // A null Observable from getLinkHead leads to onError with an empty string and no
            // request is made.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doVideoFlag(params);
            if (null != observable) {
                // getLinkEnd runs the request; this wrapper passes both callbacks through
                // unchanged, so the caller sees exactly what getLinkEnd reports.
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
     * 上报弹窗记录
     *
     * @param context  当前的Activity
     * @param listener 请求数据完成之后的回调接口
     */
    public void doV3Dialog(final Context context, String dialog_id,String type,final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            Map<String, String> params = new HashMap<>();

            // Both values are put as given, with no token attached; the full map is logged because
            // it holds no token.
            params.put("dialog_id", dialog_id);
            params.put("type", type);
            lg.d("Network  = " + JSON.toJSONString(params));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doV3Dialog(params);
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


    //视频奖励弹窗
    public void getVideoReward(final Context context, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {
            // Takes no request parameters; the request is whatever getVideoFlag builds.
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

    //弹窗信息
    public void doV3DialogInfo(final Context context, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {

            Observable<BaseListResp> observable = NetReqUtil.getLinkHead().getV3Dialog();
            if (null != observable) {
                // The BaseListResp response is subscribed here directly: work runs on the io
                // scheduler and callbacks arrive on the Android main thread, so the listener can
                // update views.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseListResp>() {

                            @Override
                            public void onError(Throwable e) {
                                lg.d(lg.TAG,e.toString());
                                // Any error from the stream is reduced to this fixed message; the
                                // Throwable itself only reaches the log.
                                listener.onError("网络不佳，请重新再试");
                            }

                            @Override
                            public void onComplete() {
                                lg.d(TAG,"onCompleted");
                            }

                            @Override
                            public void onNext(final BaseListResp bean) {
                                lg.d(lg.TAG, JSON.toJSONString(bean));
                                // handlerNextResult receives the status and message with an empty
                                // data string; on its success the listener gets bean.getData()
                                // directly, not the string handlerNextResult passes back.
                                NetReqUtil.handlerNextResult(context, bean.getStatus(), bean.getMsg(), "", true, new IHttpListener() {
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

    //阅读过程展现弹窗
    public void doV3ArticleDialogInfo(final Context context, final IHttpListener listener) {
        final String result = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(result)) {

            // Same check, request and forwarding steps as getVideoReward, using the
            // getArticleV3Dialog request.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getArticleV3Dialog();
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
