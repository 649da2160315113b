/*
 * Reports whether a reward should be given, or fails with an error message.
 */
package com.br.rj.ad.listener;

/**
 * 广告统一回调的接口
 */

public interface IAdSuccessListener {
    void onSuccess(boolean isReward);

    void onError(String errMsg);
}
