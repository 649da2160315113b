package com.br.rj.listener;

/**
 * Ticks of CodeCountDownTimerUtil: onTick gets the whole seconds left, onFinish runs at zero.
 */
public interface IOnCountDownTimerListener {
    void onTick(long secondsLeft);

    void onFinish();
}
