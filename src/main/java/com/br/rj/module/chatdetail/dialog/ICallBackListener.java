package com.br.rj.module.chatdetail.dialog;

/**
 * Told when a chat-detail dialog ends without doing its action (cancelled or refused by the
 * server), so the screen can put its switch back.
 */
public interface ICallBackListener {

    void callBack();
}
