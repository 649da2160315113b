package com.br.rj.ad.tt.entity;

/**
 * 资讯列表里的一条内容（与广告混排，见 HeadlinesBean）。应用里没有代码读取它的字段。
 */
public class HeadlinesItem {
}
