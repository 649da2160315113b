package com.br.rj.module.share.listener;

/**
 * 分享面板每一项的回调，对应 ShareListDialogFragment 里的编号：1 企业微信，2 微信好友，3 朋友圈，
 * 4 QQ，5 复制链接，6 转发，7 刷新，8 本应用。
 */
public interface IOnShareListener {
    void onWWX();

    void onWX();

    void onWxCircle();

    void onQQ();

    void onCopy();

    void onTransfer();

    void onRefresh();

    void onS22();
}
