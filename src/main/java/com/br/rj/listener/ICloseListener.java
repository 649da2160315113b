package com.br.rj.listener;

/**
 * Told when the screen or dialog that holds it should close.
 */
public interface ICloseListener {
    void onClose();
}
