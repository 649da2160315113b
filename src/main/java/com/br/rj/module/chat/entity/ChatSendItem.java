/*
 * Mutable holder for one outgoing chat message, carrying its text, the quoted message's content
 * and an at_mid value, each read and written through a plain getter and setter and null until set.
 */
package com.br.rj.module.chat.entity;

public class ChatSendItem {

    private String content;
    private String quote_content;
    private String at_mid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuote_content() {
        return quote_content;
    }

    public void setQuote_content(String quote_content) {
        this.quote_content = quote_content;
    }

    public String getAt_mid() {
        return at_mid;
    }

    public void setAt_mid(String at_mid) {
        this.at_mid = at_mid;
    }
}
