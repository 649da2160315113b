package com.br.rj.module.chat.entity;

/**
 * RxBus 上的刷新事件，type 表示事件种类（例如 15 在线时长走了一秒，16 在线时长上报完）。
 */
public class HeadlinesRefreshBean {
    private int type;

    public HeadlinesRefreshBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
