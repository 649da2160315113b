package com.br.rj.listener;

/**
 * Result of a request: onSuccess gets the answer's data (or message), onError the error text.
 */
public interface IHttpListener {
    void onSuccess(String msg);

    void onError(String msg);
}
