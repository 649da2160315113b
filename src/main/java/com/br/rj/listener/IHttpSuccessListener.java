package com.br.rj.listener;

/**
 * Told only when a request or step succeeds.
 */
public interface IHttpSuccessListener {
    void onHttpSuccess();
}
