/*
 * Callback handed a voice URL to play and the status listener for that playback.
 */
package com.br.rj.module.chat.listener;

public interface IChatDetailShowVoiceListener {

    /**
     * 播放语音
     */
    void onPlay(String url, IChatDetailShowStatusVoiceListener listener);
}
