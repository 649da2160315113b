package com.br.rj.http.bean.base;

/**
 * 接口返回的外层，data 保留为原始的 JSON 文本，由调用方按需解析。
 */
public class BaseResp extends BaseSimpleResp {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
