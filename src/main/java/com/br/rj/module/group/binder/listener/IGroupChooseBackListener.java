package com.br.rj.module.group.binder.listener;

import com.br.rj.http.bean.entity.item.AddressBookNewItem;

import java.util.List;

/**
 * Reports the contacts currently ticked in the new-group list; the list is the binder's live list.
 */
public interface IGroupChooseBackListener {

    void getChooseList(List<AddressBookNewItem> list);
}
