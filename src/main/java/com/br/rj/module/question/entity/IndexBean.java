/*
 * Holds the data for one row of a multi-type home list. The row kind is fixed when the object is
 * built and is read back through getItemType. A HEAD row carries the header response and a tab
 * index, and a GOODS row carries one goods entry. The list adapter reads whichever fields match
 * the kind.
 */
package com.br.rj.module.question.entity;

import com.br.rj.http.bean.entity.HomeBeanResp;
import com.br.rj.http.bean.entity.HomeListResp;

public class IndexBean implements com.chad.library.adapter.base.entity.MultiItemEntity {

    /**
     * Kind codes returned by getItemType. The adapter registers a layout for a kind and picks its
     * binding branch by the same values.
     */
    public static final int HEAD = 1;
    public static final int TAB = 2;
    public static final int GOODS = 3;
    public static final int NO_DATA = 4;
    public static final int NO_AUTH = 5;
    private int itemType;

    private HomeBeanResp beanResp;

    /**
     * Index handed to the adapter's tab builder to choose which tab entries to show.
     */
    private int tab;

    private HomeListResp.ListDTO goods;

    private int type;

    public HomeBeanResp getBeanResp() {
        return beanResp;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setBeanResp(HomeBeanResp beanResp) {
        this.beanResp = beanResp;
    }

    public HomeListResp.ListDTO getGoods() {
        return goods;
    }

    public void setGoods(HomeListResp.ListDTO goods) {
        this.goods = goods;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The kind is required up front because the adapter uses it to pick a layout before binding.
     */
    public IndexBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
