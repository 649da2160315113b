package com.br.rj.module.share.entity;

/**
 * 微信回调的事件（经 RxBus 传给等待的页面），code 为事件名，例如 "SEND_WX_CIRCLE"。
 */
public class WxPayBean {
    private String code;

    public WxPayBean() {
    }

    public WxPayBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
