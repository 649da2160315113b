/*
 * Click callback handed the ChatDetailItem of the head picture.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

public interface IMultiHeadPicRightListener {

    void onClick(ChatDetailItem item);
}
