/*
 * The request either succeeds with an event type, is skipped, or fails with a code.
 */
package com.br.rj.ad.listener;

/**
 * 网络请求回调
 */

public interface IHttpSkipListener {
    void onSuccess(String eventType);

    void onSkip();

    void onError(String code);
}
