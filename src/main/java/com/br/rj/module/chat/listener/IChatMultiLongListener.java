/*
 * Click callback handed the StringItem that was chosen.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.module.share.base.StringItem;

public interface IChatMultiLongListener {

    void onClick(StringItem item);
}
