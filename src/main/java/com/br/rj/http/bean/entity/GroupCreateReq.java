package com.br.rj.http.bean.entity;

/**
 * 新建群或修改群：头像、群名，新建时带成员 id（逗号分隔），修改时带群 id。
 */
public class GroupCreateReq {
    private String head_img;
    private String name;
    private String uid;
    /**
     * 0 表示新建群，不发送。
     */
    private int group_id;

    public GroupCreateReq(String head_img, String name) {
        this.head_img = head_img;
        this.name = name;
    }

    public GroupCreateReq(String head_img, String name, String uid) {
        this.head_img = head_img;
        this.name = name;
        this.uid = uid;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
