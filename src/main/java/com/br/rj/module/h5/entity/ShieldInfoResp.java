package com.br.rj.module.h5.entity;

/**
 * H5 地址的屏蔽查询结果：type 为 0 时可以打开，其他值表示该地址已被屏蔽。
 */
public class ShieldInfoResp {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
