/*
 * Callback handed the chosen list of ChatDetailListReq entries together with a position and a type
 * value.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.ChatDetailListReq;

import java.util.List;

public interface IChooseArticleMetaListener {

    void onConfirm(List<ChatDetailListReq> list, int position, int type);
}
