package com.br.rj.http.bean.entity;

import com.br.rj.http.bean.entity.item.AddressBookNewItem;

import java.util.List;

/**
 * 通讯录：按首字母分组。
 */
public class AddressBookNewResp {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一个字母下的联系人。
     */
    public static class ListDTO {
        private String chr;
        private List<AddressBookNewItem> data;

        public String getChr() {
            return chr;
        }

        public void setChr(String chr) {
            this.chr = chr;
        }

        public List<AddressBookNewItem> getData() {
            return data;
        }

        public void setData(List<AddressBookNewItem> data) {
            this.data = data;
        }
    }
}
