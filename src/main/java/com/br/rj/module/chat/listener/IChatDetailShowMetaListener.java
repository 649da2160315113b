/*
 * Callback handed the H5Bean of the item to show.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.module.h5.entity.H5Bean;

public interface IChatDetailShowMetaListener {

    void onShow(H5Bean bean);
}
