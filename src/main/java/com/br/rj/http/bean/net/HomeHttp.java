package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页的请求。
 */
public class HomeHttp {
    private static HomeHttp mInstance;

    public static HomeHttp getInstance() {
        if (null == mInstance) {
            mInstance = new HomeHttp();
        }
        return mInstance;
    }

    /**
     * 获取首页
     */
    public void doIndex(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doHIndex();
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
     * 获取首页的文章列表：bid 为分类
     */
    public void doList(Context context, int bid, int page, int limit, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("bid", bid);
            paramsMap.put("page", page);
            paramsMap.put("limit", limit);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doHList(paramsMap);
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
