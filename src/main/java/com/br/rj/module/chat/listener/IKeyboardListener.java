/*
 * Callbacks the keyboard area uses to hand work to its host. These cover audio permission
 * requests, which pass an IHttpListener along, sending a composed ChatSendItem, and showing error
 * text. They also cover the pickers and actions for pictures, articles, cards, recorded audio,
 * files, collect, sign and gifts.
 */
package com.br.rj.module.chat.listener;

import android.net.Uri;

import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.ChatSendItem;

public interface IKeyboardListener {

    /**
     * 权限请求
     */
    void requestAudioPermission(IHttpListener listener);

    /**
     * 发送内容消息
     */
    void sendIContentMsg(ChatSendItem item);

    /**
     * 错误提示
     */
    void showError(String msg);

    /**
     * 选择图片
     */
    void chooseIPic(int type);

    /**
     * 选择文章
     */
    void chooseIArticle();

    void chooseICard();

    /**
     * 选择语音
     */
    void chooseAudioRecord(Uri uri, String duration);

    /**
     * 选择文件
     */
    void sendFile();

    void goToCollect();

    void goToSign();

    /**
     * 送礼物
     */
    void sendGift();
}
