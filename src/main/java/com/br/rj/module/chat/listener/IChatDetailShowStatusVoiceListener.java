/*
 * Callback pair reporting when voice playback starts and, with the URL, when it stops.
 */
package com.br.rj.module.chat.listener;

public interface IChatDetailShowStatusVoiceListener {

    /**
     * 开始播放语音
     */
    void onStart();

    /**
     * 停止播放语音
     */
    void onStop(String url);
}
