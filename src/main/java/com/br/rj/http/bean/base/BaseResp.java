package com.br.rj.http.bean.base;

/**
 * 接口返回的外层，data 保留为原始的 JSON 文本，由调用方按需解析。
 */
public class BaseResp extends BaseSimpleResp {
    private String data;

    public BaseResp() {
    }

    /**
     * 本地生成的结果（例如没有安装微信），交给页面。
     */
    public BaseResp(int status, String msg) {
        setStatus(status);
        setMsg(msg);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
