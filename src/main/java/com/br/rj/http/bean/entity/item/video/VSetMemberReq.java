package com.br.rj.http.bean.entity.item.video;

/**
 * 修改自己的资料：昵称或头像地址，只发送设置了的那一项。
 */
public class VSetMemberReq {
    private String name;
    private String upic;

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
}
