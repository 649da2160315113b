package com.br.rj.module.chat.listener;

/**
 * Callback given an int type; this interface attaches no meaning to it.
 */
public interface IChatDetailShowClockListener {

    void onShow(int type);
}
