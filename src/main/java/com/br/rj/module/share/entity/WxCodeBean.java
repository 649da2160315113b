package com.br.rj.module.share.entity;

/**
 * 微信授权的结果（经 RxBus 传给等待的页面）：成功时 code 为授权码。
 */
public class WxCodeBean {
    private boolean success;
    private String code;

    public WxCodeBean() {
    }

    public WxCodeBean(boolean success, String code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
