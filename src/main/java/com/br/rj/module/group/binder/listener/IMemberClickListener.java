package com.br.rj.module.group.binder.listener;

import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;

/**
 * A tap on a contact row; the receiver decides what the tap does (tick it, open a chat).
 */
public interface IMemberClickListener {

    void onClick(ChooseAddressBean item);
}
