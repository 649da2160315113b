package com.br.rj.http.bean.entity;

/**
 * 聊天界面的参数（以 JSON 在界面间传递），也是发送消息的请求：每次发送前按消息类型设置内容字段。
 */
public class ChatDetailListReq {
    private String class_type;//1001 私聊，1002 群聊
    private String id;//私聊为对方 id，群聊为群 id
    private String group_name;
    private String toid;//聊天室的 sid
    private int group_bid;
    private String group_img;
    private String type;//消息类型：100 文字，101 语音，102 名片，103 文章，104 图片，107 位置
    private String content;
    private String at_mid;
    private String quote_content;
    private String duration;
    private String file;
    private int img_w;
    private int img_h;
    private String article;
    private String card_id;
    private String card_vid;
    private String card_name;
    private String card_avatar;
    private String card_brand;
    private String send_id;//本地消息的发送 id，用来在应答后更新这条消息

    public ChatDetailListReq() {
    }

    public ChatDetailListReq(String class_type, String id, String group_name) {
        this.class_type = class_type;
        this.id = id;
        this.group_name = group_name;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public int getGroup_bid() {
        return group_bid;
    }

    public void setGroup_bid(int group_bid) {
        this.group_bid = group_bid;
    }

    public String getGroup_img() {
        return group_img;
    }

    public void setGroup_img(String group_img) {
        this.group_img = group_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAt_mid() {
        return at_mid;
    }

    public void setAt_mid(String at_mid) {
        this.at_mid = at_mid;
    }

    public String getQuote_content() {
        return quote_content;
    }

    public void setQuote_content(String quote_content) {
        this.quote_content = quote_content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getImg_w() {
        return img_w;
    }

    public void setImg_w(int img_w) {
        this.img_w = img_w;
    }

    public int getImg_h() {
        return img_h;
    }

    public void setImg_h(int img_h) {
        this.img_h = img_h;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_vid() {
        return card_vid;
    }

    public void setCard_vid(String card_vid) {
        this.card_vid = card_vid;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_avatar() {
        return card_avatar;
    }

    public void setCard_avatar(String card_avatar) {
        this.card_avatar = card_avatar;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public void setCard_brand(String card_brand) {
        this.card_brand = card_brand;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }
}
