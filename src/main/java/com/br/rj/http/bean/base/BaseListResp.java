package com.br.rj.http.bean.base;

/**
 * data 为列表的接口返回，列表保留为原始的 JSON 文本。
 */
public class BaseListResp extends BaseResp {
}
