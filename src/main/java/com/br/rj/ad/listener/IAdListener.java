/*
 * Callbacks for loading native express ads: a list of views on success, or an error message.
 */
package com.br.rj.ad.listener;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 插屏信息流广告接口
 */
public interface IAdListener {
    /**
     * 加载到广告的回调
     *
     * @param ad
     */
    void onSuccess(List<NativeExpressADView> ad);

    void onError(String errMsg);

}
