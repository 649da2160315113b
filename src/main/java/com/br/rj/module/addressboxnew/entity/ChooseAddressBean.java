package com.br.rj.module.addressboxnew.entity;

import com.br.rj.http.bean.entity.item.AddressBookNewItem;

/**
 * 建群选人列表的一行：type 1 为字母（content），2 为联系人（item），3 为群名称和头像。index 为字母
 * 和联系人行从 0 起的序号。
 */
public class ChooseAddressBean {
    private int type;
    private int index;
    private String content;
    private AddressBookNewItem item;

    public ChooseAddressBean() {
    }

    public ChooseAddressBean(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public ChooseAddressBean(int type, int index, String content) {
        this.type = type;
        this.index = index;
        this.content = content;
    }

    public ChooseAddressBean(int type, int index, AddressBookNewItem item) {
        this.type = type;
        this.index = index;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AddressBookNewItem getItem() {
        return item;
    }

    public void setItem(AddressBookNewItem item) {
        this.item = item;
    }
}
