package com.br.rj.http.bean.entity;

/**
 * 单聊对象的基本信息：编号、昵称、头像，以及免打扰（0 关闭 1 开启）和拉黑（1 已拉黑）状态。
 */
public class ChatBaseInfoResp {
    private int id;
    private String name;
    private String upic;
    private int is_disturb;
    private int is_black;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }
}
