package com.br.rj.ad.listener;

/**
 * 广告请求回调
 */

public interface IAdRequestListener extends IHttpSkipListener {
    /**
     * 统一广告请求的调接口
     */
    void onReqFail();
}
