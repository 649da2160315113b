/*
 * Callback with no arguments for the group sign action.
 */
package com.br.rj.module.chat.listener;

public interface IChatGroupSignListener {

    void onSign();
}
