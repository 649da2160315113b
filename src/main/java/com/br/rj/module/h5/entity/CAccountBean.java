package com.br.rj.module.h5.entity;

/**
 * 回给 H5 页面的账号状态："1" 表示刚切换过账号，"0" 表示没有。
 */
public class CAccountBean {
    private String status;

    public CAccountBean() {
    }

    public CAccountBean(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
