package com.br.rj.module.chat.listener;

/**
 * Callback handed the chat id of the clock-in message to show.
 */
public interface IChatDetailShowClockListener {

    void onShow(int chatId);
}
