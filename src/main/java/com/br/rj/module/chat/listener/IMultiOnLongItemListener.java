package com.br.rj.module.chat.listener;

import android.view.View;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

/**
 * Long-press callback with the pressed view, its item, its side (a ChatBindEnum name) and its
 * message type.
 */
public interface IMultiOnLongItemListener {

    void setOnLongItem(View view, ChatDetailItem entity, int side, int type);
}
