/*
 * Sends account binding and identity verification requests and reports results as strings through
 * IHttpListener. Each public method first asks NetReqUtil.hasNet for an error text and stops with
 * that text when it is non-empty. It then builds a parameter map, gets an Observable from
 * NetReqUtil.getLinkHead, and reports an empty error when that Observable is null. doBindwx
 * subscribes itself and turns the response into its own JSON, while doHistory and doPeopleAuth
 * hand the Observable to NetReqUtil helpers and only forward their callbacks. One shared instance
 * is reused through getInstance.
 */
package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.http.bean.entity.AuthReq;
import com.br.rj.http.bean.entity.BindWxBean;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava2.HttpException;

public class AuthHttp {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created lazily on the first getInstance call and returned unchanged afterward.
     */
    private static AuthHttp mInstance;

    public static AuthHttp getInstance() {
        if (mInstance == null) {
            mInstance = new AuthHttp();
        }
        return mInstance;
    }

    /**
     * 绑定微信
     */
    public void doBindwx(Context context, String code, IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("wxcode", code);
            lg.d("Network = " + JSON.toJSONString(paramsMap));
            // The map is wrapped into a request body here, whereas doHistory passes its map to the
            // endpoint as is.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getBindWx(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                // Network work runs on the io scheduler and results are delivered on the Android
                // main thread, so listener callbacks run there.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // Status 1 is the only success case; the data field is parsed into
                        // BindBean and re-emitted as a BindWxBean JSON carrying status, msg and
                        // is_bind. Any other status passes the server message to onError.
                        if (1 == bean.getStatus()) {
                            BindWxBean bindWxBean = new BindWxBean();
                            bindWxBean.setStatus(bean.getStatus());
                            bindWxBean.setMsg(bean.getMsg());
                            BindWxBean.BindBean bindBean = JSONObject.parseObject(bean.getData(), BindWxBean.BindBean.class);
                            bindWxBean.setIs_bind(bindBean.getIs_bind());
                            listener.onSuccess(JSON.toJSONString(bindWxBean));
                        } else {
                            listener.onError(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        // The error text starts with a fixed retry prompt, then gets a marker for
                        // known failure types: the HTTP status code, or the class name for SSL
                        // handshake and end-of-stream errors; other errors add no marker.
                        StringBuilder sb = new StringBuilder("网络不佳，请重新再试");
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            exception.response().message();
                            sb.append(exception.response().code());
                        } else if (e instanceof SSLHandshakeException) {
                            sb.append("SSLHandshakeException");
                        } else if (e instanceof EOFException) {
                            sb.append("EOFException");
                        }
                        // at most the first 150 characters of the error message
                        String message = e.getLocalizedMessage();
                        if (message != null) {
                            // The text is appended directly after the marker with no separator; a
                            // null message adds nothing.
                            sb.append(message.substring(0, message.length() <= 150 ? message.length() : 150));
                        }
                        listener.onError(sb.toString());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }
                });
            } else {
                // Reached when the endpoint returned no Observable; the listener gets an empty
                // error string.
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取实名认证信息
     */
    public void doHistory(Context context, String type, IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", type);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            // Parameters go to getAuthHistory as a plain map rather than a request body.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAuthHistory(paramsMap);
            if (observable != null) {
                // getLinkEnd takes the Observable and calls back with a string; this listener only
                // relays both outcomes unchanged.
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        listener.onSuccess(json);
                    }

                    @Override
                    public void onError(String json) {
                        listener.onError(json);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 实名认证
     */
    public void doPeopleAuth(Context context, AuthReq req, IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id_card", req.getId_card());
            paramsMap.put("name", req.getName());
            paramsMap.put("type", req.getType());
            // type picks the extra fields: "1" adds face_token, "2" adds tel, "3" adds tel plus ID
            // card images, a hand-held video and company details; any other value sends only
            // id_card, name and type. E.g. type "2" sends exactly id_card, name, type and tel.
            if ("1".equals(req.getType())) {
                paramsMap.put("face_token", req.getFaceToken());
            } else if ("2".equals(req.getType())) {
                paramsMap.put("tel", req.getTel());
            } else if ("3".equals(req.getType())) {
                paramsMap.put("tel", req.getTel());
                paramsMap.put("id_card_facade", req.getId_card_facade());
                paramsMap.put("id_card_back", req.getId_card_back());
                paramsMap.put("video_hand", req.getVideo_hand());
                paramsMap.put("company_image", req.getCompany_image());
                paramsMap.put("company_name", req.getCompany_name());
                paramsMap.put("company_no", req.getCompany_no());
            }

            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            // Unlike the other two methods, this one expects a BaseSimpleResp and completes
            // through getLinkSimpleEnd.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getAuthPeople(paramsMap);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                        listener.onSuccess(json);
                    }

                    @Override
                    public void onError(String json) {
                        listener.onError(json);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }
}
