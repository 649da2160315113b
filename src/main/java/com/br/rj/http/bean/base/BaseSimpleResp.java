package com.br.rj.http.bean.base;

/**
 * 接口返回的外层：状态码和提示，没有数据。status 为 1 时表示成功。
 */
public class BaseSimpleResp {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
