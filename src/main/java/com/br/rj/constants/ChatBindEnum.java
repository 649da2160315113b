package com.br.rj.constants;

/**
 * 聊天消息在列表里的位置：左边（别人发的）、居中（系统消息、公众号文章）、右边（自己发的）。
 * name 是这个位置的编号，与消息的 position 取值一致（自己刚发出的消息 position 为 3）。
 */
public enum ChatBindEnum {
    left(1),
    center(2),
    right(3);

    private final int name;

    ChatBindEnum(int name) {
        this.name = name;
    }

    public int getName() {
        return name;
    }
}
