/*
 * Callback handed the ChatDetailItem that was chosen.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

public interface IMultiChooseListener {

    void onChoose(ChatDetailItem item);
}
