package com.br.rj.http.bean.entity;

import com.br.rj.http.bean.entity.item.ChatItem;

import java.util.List;

/**
 * 群聊列表的一页。
 */
public class ChatListResp {
    private List<ChatItem> list;

    public List<ChatItem> getList() {
        return list;
    }

    public void setList(List<ChatItem> list) {
        this.list = list;
    }
}
