package com.br.rj.http.bean.base;

/**
 * 聊天鉴权接口的返回，data 保留为原始的 JSON 文本。
 */
public class BaseSocketResp extends BaseResp {
}
