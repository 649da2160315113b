package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

import java.util.List;

/**
 * Callback carrying a message string and the list of selected article items.
 */
public interface IChatArticleStringListener {

    void onArticleConfirm(String msg, List<ChatDetailItem.ArticleItem> selectList);
}
