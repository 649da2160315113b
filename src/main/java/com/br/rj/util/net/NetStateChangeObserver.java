package com.br.rj.util.net;

/**
 * Description : 网络连接状态变更通知接口，需要获取网络状态变更的地方实现这个接口
 */
public interface NetStateChangeObserver {

    /**
     * 网络连接发生的变更的时候会被调用
     *
     * @param type 当前的网络类型
     */
    void onNetConnected(NetworkType type);

    /**
     * Called when the connection is lost. No network type is passed.
     */
    void onNetDisconnected();
}
