package com.br.rj.http.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群成员宫格里的一格：itemType 0 为成员（uListBean），1 为“添加成员”，2 为“移除成员”。
 */
public class GroupMemberManageBean implements MultiItemEntity {
    private int itemType;
    private GroupDetailInfoResp.UListBean uListBean;

    public GroupMemberManageBean() {
    }

    public GroupMemberManageBean(int itemType) {
        this.itemType = itemType;
    }

    public GroupMemberManageBean(int itemType, GroupDetailInfoResp.UListBean uListBean) {
        this.itemType = itemType;
        this.uListBean = uListBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public GroupDetailInfoResp.UListBean getuListBean() {
        return uListBean;
    }

    public void setuListBean(GroupDetailInfoResp.UListBean uListBean) {
        this.uListBean = uListBean;
    }
}
