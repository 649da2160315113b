package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.br.rj.app.BaseApps;
import com.br.rj.constants.SPConstants;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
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
}
