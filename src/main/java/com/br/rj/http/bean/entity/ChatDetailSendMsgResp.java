package com.br.rj.http.bean.entity;

/**
 * 发送消息的结果：notice 为服务器保存后的这条消息。
 */
public class ChatDetailSendMsgResp {
    private ChatDetailResp.ListDTO notice;

    public ChatDetailResp.ListDTO getNotice() {
        return notice;
    }

    public void setNotice(ChatDetailResp.ListDTO notice) {
        this.notice = notice;
    }
}
