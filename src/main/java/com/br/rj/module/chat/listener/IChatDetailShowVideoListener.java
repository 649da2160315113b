/*
 * Callback handed the ChatVideoBean of the video to show.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.item.video.ChatVideoBean;

public interface IChatDetailShowVideoListener {

    void onShow(ChatVideoBean bean);
}
