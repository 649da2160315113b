package com.br.rj.module.share.entity;

/**
 * 微信分享的结果（经 RxBus 传给等待的页面）：是否成功，以及发起分享时的 transaction。
 */
public class WxShareBean {
    private boolean shareSuccess;
    private String transaction;

    public WxShareBean() {
    }

    public WxShareBean(boolean shareSuccess, String transaction) {
        this.shareSuccess = shareSuccess;
        this.transaction = transaction;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }

    public void setShareSuccess(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}
