package com.br.rj.module.share.base;

import java.util.List;

/**
 * Wraps a list of StringItem entries. getList returns null until setList is called.
 */
public class StringItemList {
    private List<StringItem> list;

    public List<StringItem> getList() {
        return list;
    }

    public void setList(List<StringItem> list) {
        this.list = list;
    }

}
