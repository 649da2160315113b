/*
 * Data holder for one notification bubble. It is filled through a constructor or through setters,
 * and BubblePopUtil reads it to choose the avatar and the wording. Fields a constructor does not
 * take keep their defaults: null for strings, 0 for numbers and false for isDisturb.
 */
package com.br.rj.module.bubble;

public class BubbleBean {
    private String sid;
    private String groupName;

    private boolean isDisturb;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;//消息的类容

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    public BubbleBean() {
    }

    /**
     * Leaves sid, sendType, fromType and groupName unset. With type 0, such a bean shows the
     * group-message text, because fromType stays 0 rather than 2.
     */
    public BubbleBean(String name, String headImg, int type) {
        this.name = name;
        this.headImg = headImg;
        this.type = type;
    }

    public BubbleBean(String name, String headImg, String sid, int type) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
    }

    public BubbleBean(String name, String headImg, String sid, int type, int sendType) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
        this.sendType = sendType;
    }

    public BubbleBean(String name, String headImg, String sid, int type, int sendType, int fromType) {
        this.name = name;
        this.headImg = headImg;
        this.sid = sid;
        this.type = type;
        this.sendType = sendType;
        this.fromType = fromType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    private int fromType;//1群  2个人

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }


    private int sendType;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    private String name;
    private String headImg;
    /**
     * Event code read by BubblePopUtil. The values 1, 2, 3, 4, 11, 12, 13 and 21 each pick a fixed
     * wording; any other value, including the default 0, falls back to fromType.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
