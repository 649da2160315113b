package com.br.rj.http.bean.base;

/**
 * 只关心状态码和提示的接口返回（弹窗上报）。
 */
public class BaseCSimpleResp extends BaseSimpleResp {
}
