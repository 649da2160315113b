package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

import java.util.List;

/**
 * Callback carrying the selected articles' ids, joined with commas, and the selected article items.
 */
public interface IChatArticleStringListener {

    void onArticleConfirm(String ids, List<ChatDetailItem.ArticleItem> selectList);
}
