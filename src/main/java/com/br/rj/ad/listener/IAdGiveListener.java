package com.br.rj.ad.listener;

/**
 * 广告统一回调的接口
 */

public interface IAdGiveListener {
    /**
     * 加载到广告的回调
     *
     * @param isReward 是否给奖励
     */
    void onSuccess(boolean isReward);
}
