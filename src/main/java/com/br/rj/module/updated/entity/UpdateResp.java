package com.br.rj.module.updated.entity;

/**
 * 新版本信息：说明、版本号、下载地址；android_force 不为 0 时必须更新。
 */
public class UpdateResp {
    private String android_version;
    private String android_info;
    private String android_url;
    private int android_force;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_info() {
        return android_info;
    }

    public void setAndroid_info(String android_info) {
        this.android_info = android_info;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public int getAndroid_force() {
        return android_force;
    }

    public void setAndroid_force(int android_force) {
        this.android_force = android_force;
    }
}
