package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.SPConstants;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.SPUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天连接相关的请求。
 */
public class SocketHttp {
    private static SocketHttp mInstance;

    public static SocketHttp getInstance() {
        if (null == mInstance) {
            mInstance = new SocketHttp();
        }
        return mInstance;
    }

    /**
     * 更新免打扰状态：获取群屏蔽设置，成功时存入 DISTURB_LIST 再回调。
     */
    public void doDisturbInfoList(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getDisturbInfoList(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        SPUtils.put(BaseApps.getInstance(), SPConstants.DISTURB_LIST, result);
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
     * 聊天连接鉴权：成功时 data 为连接信息（sid 连接编号、key、url 轮询地址），存入 SOCKET_SID、SOCKET_KEY、
     * DOMAIN_SOCKET 再回调。
     */
    public void doSocketAuth(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            String token = SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSocketAuth(token, timestamp).cast(BaseResp.class);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                        if (object == null || TextUtils.isEmpty(object.getString("key")) || TextUtils.isEmpty(object.getString("url"))) {
                            listener.onError("");
                            return;
                        }
                        SPUtils.put(BaseApps.getInstance(), SPConstants.SOCKET_SID, object.getString("sid"));
                        SPUtils.put(BaseApps.getInstance(), SPConstants.SOCKET_KEY, object.getString("key"));
                        SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_SOCKET, object.getString("url"));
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
     * 聊天连接上线：鉴权之后调用，服务端开始把消息推给这个连接。
     */
    public void doSocketOnline(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getSocketOnline(SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN), SPUtils.get(BaseApps.getInstance(), SPConstants.ID));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, listener);
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }
}
