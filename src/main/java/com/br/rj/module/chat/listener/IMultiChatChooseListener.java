/*
 * Callback handed the StringItem that was chosen.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.module.share.base.StringItem;

public interface IMultiChatChooseListener {

    void chooseItem(StringItem item);
}
