/*
 * Callback pair reporting the start and stop of playback for a given current id.
 */
package com.br.rj.module.chat.listener;

public interface ICiteVoiceListener {

    void onStart(int currentId);

    void onStop(int currentId);
}
