/*
 * Sends coin reward and red envelope status requests and forwards each outcome to an
 * IHttpListener. Every method checks NetReqUtil.hasNet first and passes a non-empty error text
 * straight to onError. It reports an empty error when the endpoint yields a null Observable, and
 * otherwise hands the Observable to NetReqUtil.getLinkEnd, which reports back through a listener.
 * The two reward methods send the same three fields as a request body and differ only in endpoint;
 * the status check passes card_type directly as an argument.
 */
package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.entity.VideoRewardReq;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CoinRewardHttp extends BaseHttp {
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily created on the first getInstance call and shared by all later callers.
     */
    private static CoinRewardHttp mInstance;

    public static CoinRewardHttp getInstance() {
        if (mInstance == null) {
            mInstance = new CoinRewardHttp();
        }
        return mInstance;
    }

    /**
     * Posts group_id, coin_type and ad_nums from req to getCoinReward; req must be non-null since
     * all three getters are called on it.
     */
    public void doReward(Context context, VideoRewardReq req, IHttpListener listener) {
        // hasNet returns an empty string when requests may proceed; any other text is the error
        // passed to the caller.
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", req.getGroup_id());
            paramsMap.put("coin_type", req.getCoin_type());
            paramsMap.put("ad_nums", req.getAd_nums());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getCoinReward(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                // The wrapper listener adds nothing: both callbacks forward the string from
                // getLinkEnd unchanged.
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
     * Same parameters and flow as doReward, sent to getV3CoinReward instead.
     */
    public void doV3Reward(Context context, VideoRewardReq req, IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", req.getGroup_id());
            paramsMap.put("coin_type", req.getCoin_type());
            paramsMap.put("ad_nums", req.getAd_nums());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getV3CoinReward(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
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
     * Builds no parameter map; card_type is handed to getEnvelopesStatus as is.
     */
    public void doEnvelopesStatus(Context context, String card_type, IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getEnvelopesStatus(card_type);
            if (observable != null) {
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
                // An empty string here means no Observable was produced, distinct from the hasNet
                // error below.
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }
}
