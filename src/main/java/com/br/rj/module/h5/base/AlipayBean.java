package com.br.rj.module.h5.base;

/**
 * 支付数据，是 PayBean 的 data。应用里没有代码读取它的字段。
 */
public class AlipayBean {
}
