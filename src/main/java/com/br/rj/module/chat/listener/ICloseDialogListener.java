/*
 * Callback with no arguments for closing a dialog.
 */
package com.br.rj.module.chat.listener;

public interface ICloseDialogListener {

    void close();
}
