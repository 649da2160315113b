package com.br.rj.module.h5.entity;

/**
 * 回给 H5 页面的状态：1 表示有这个应用并已打开，0 表示没有。
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
