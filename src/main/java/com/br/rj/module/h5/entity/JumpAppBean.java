package com.br.rj.module.h5.entity;

/**
 * H5 页面要打开的其他应用：包名、页面类名，以及放进 Bundle 的 data。
 */
public class JumpAppBean {
    private String packageString;
    private String packageActivity;
    private String data;

    public String getPackageString() {
        return packageString;
    }

    public void setPackageString(String packageString) {
        this.packageString = packageString;
    }

    public String getPackageActivity() {
        return packageActivity;
    }

    public void setPackageActivity(String packageActivity) {
        this.packageActivity = packageActivity;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
