package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务相关的请求：任务列表和在线时长。
 */
public class TaskHttp {
    private static TaskHttp mInstance;

    public static TaskHttp getInstance() {
        if (null == mInstance) {
            mInstance = new TaskHttp();
        }
        return mInstance;
    }

    /**
     * 上传在线时长（秒）
     */
    public void doDuration(Context context, int second, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("duration", second);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().doDuration(paramsMap);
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
     * 获取赚钱任务列表
     */
    public void doTaskList(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doTaskList();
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
     * 获取在线时长状态：second 为今天还要计的秒数，online 为已在线的秒数
     */
    public void doOnlineStatus(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOnlineStatus();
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
}
