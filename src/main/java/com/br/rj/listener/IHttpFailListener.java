package com.br.rj.listener;

/**
 * Told only when a request fails, with the error text.
 */
public interface IHttpFailListener {
    void onFail(String msg);
}
