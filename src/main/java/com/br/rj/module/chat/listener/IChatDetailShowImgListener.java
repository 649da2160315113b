/*
 * Callback handed the URL of an image to show.
 */
package com.br.rj.module.chat.listener;

public interface IChatDetailShowImgListener {

    void onShow(String url);
}
