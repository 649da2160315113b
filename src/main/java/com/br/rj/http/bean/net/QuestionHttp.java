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
 * 健康（问答）页的请求。
 */
public class QuestionHttp {
    private static QuestionHttp mInstance;

    public static QuestionHttp getInstance() {
        if (null == mInstance) {
            mInstance = new QuestionHttp();
        }
        return mInstance;
    }

    /**
     * 获取医生列表
     */
    public void doDoctorList(Context context, int page, int limit, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", page);
            paramsMap.put("limit", limit);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doDoctorList(paramsMap);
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
