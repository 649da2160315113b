package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.login.entity.LoginReq;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录相关的请求：验证码、登录注册、找回密码和退出登录。
 */
public class LoginHttp {
    private static LoginHttp mInstance;

    public static LoginHttp getInstance() {
        if (null == mInstance) {
            mInstance = new LoginHttp();
        }
        return mInstance;
    }

    /**
     * 找回密码；成功时回调服务端的提示
     */
    public void doBackPsw(Context context, LoginReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("tel", req.getTel());
            paramsMap.put("code", req.getCode());
            paramsMap.put("password", req.getPassword());
            paramsMap.put("password_again", req.getPasswordAgain());
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getBackPassword(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

    /**
     * 登录或注册（login_type 0 密码，1 验证码，5 注册），成功时回调登录信息
     */
    public void doLogin(Context context, LoginReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("tel", req.getTel());
            paramsMap.put("code", req.getCode());
            paramsMap.put("password", req.getPassword());
            paramsMap.put("sv_code", req.getSv_code());
            paramsMap.put("login_type", req.getLogin_type());
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getLogin(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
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
            listener.onError(error);
        }
    }

    /**
     * 退出登录
     */
    public void doLogout(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getLogout();
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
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
            listener.onError(error);
        }
    }

    /**
     * 发送验证码。成功时回调 data（含 is_reg：0 为未注册的号码），并在其中带上服务端的提示 msg。
     */
    public void doSendMsg(final Context context, String tel, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSendMsg(tel);
            if (observable != null) {
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                lg.d(lg.TAG, JSON.toJSONString(bean));
                                NetReqUtil.handlerNextResult(context, bean.getStatus(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        JSONObject data = TextUtils.isEmpty(result) ? null : JSONObject.parseObject(result);
                                        if (data == null) {
                                            data = new JSONObject();
                                        }
                                        if (!data.containsKey("msg")) {
                                            data.put("msg", bean.getMsg());
                                        }
                                        listener.onSuccess(data.toJSONString());
                                    }

                                    @Override
                                    public void onError(String result) {
                                        listener.onError(result);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onError(NetReqUtil.getErrorText(e));
                            }

                            @Override
                            public void onComplete() {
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
