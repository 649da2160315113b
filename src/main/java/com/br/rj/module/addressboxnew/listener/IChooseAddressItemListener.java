/*
 * Callback whose three hooks each receive the AddressBookNewItem acted on: confirm, head image and
 * long press.
 */
package com.br.rj.module.addressboxnew.listener;

import com.br.rj.http.bean.entity.item.AddressBookNewItem;

public interface IChooseAddressItemListener {
    public void onConfirm(AddressBookNewItem data);
    public void onHeadImg(AddressBookNewItem data);
    public void onLongClick(AddressBookNewItem data);
}
