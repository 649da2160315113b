/*
 * Callback handed the content string confirmed for the group top.
 */
package com.br.rj.module.chat.listener;

public interface IChooseGroupTopListener {

    void onConfirm(String content);
}
