package com.br.rj.http.bean.entity;

/**
 * 群主可以开关的群设置。name 是操作群接口的 mode，与群详情里对应开关的字段名相同。
 */
public enum GroupEnum {
    /**
     * 进群需要验证
     */
    isVerify("is_verify"),
    /**
     * 全员禁言
     */
    allForbidden("is_all_forbidden"),
    /**
     * 成员可以查看其他成员
     */
    seeUser("is_see_user");

    private final String name;

    GroupEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
