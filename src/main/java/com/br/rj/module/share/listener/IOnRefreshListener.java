package com.br.rj.module.share.listener;

/**
 * 分享面板里除分享外的两项：刷新当前页面、转发到聊天。
 */
public interface IOnRefreshListener {
    void onRefresh();

    void onTransfer();
}
