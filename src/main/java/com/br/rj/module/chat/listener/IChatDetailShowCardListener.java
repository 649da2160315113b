package com.br.rj.module.chat.listener;

/**
 * Callback handed the id of the card to show.
 */
public interface IChatDetailShowCardListener {

    void onShow(int cardId);
}
