package com.br.rj.module.chat.entity;

/**
 * 某个会话的免打扰开关变化（存进本地后经 RxBus 通知）：sid 为会话对象，disturb 为 1 时开启，0 时关
 * 闭。
 */
public class DisturbBean {
    private String sid;
    private int disturb;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }
}
