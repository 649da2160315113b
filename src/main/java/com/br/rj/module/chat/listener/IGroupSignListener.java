/*
 * Callbacks for the sign action and for buying goods described by an H5Bean.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.module.h5.entity.H5Bean;

public interface IGroupSignListener {

    void onSign();

    void onGoodsBuy(H5Bean bean);
}
