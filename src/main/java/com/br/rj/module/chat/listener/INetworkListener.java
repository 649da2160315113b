/*
 * Callback pair reporting that the network connection works, or that it failed with a message.
 */
package com.br.rj.module.chat.listener;

public interface INetworkListener {

    /**
     * 网络连接正常
     */
    void onNetworkSuccess();

    /**
     * 网络连接异常
     */
    void onNetworkError(String msg);
}
