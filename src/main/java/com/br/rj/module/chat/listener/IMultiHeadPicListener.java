/*
 * Click and long-click callbacks for a head picture, each handed its ChatDetailItem.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

public interface IMultiHeadPicListener {

    void onClick(ChatDetailItem item);

    void onLongClick(ChatDetailItem item);
}
