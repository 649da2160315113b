package com.br.rj.http.bean.entity;

/**
 * 群开关操作：mode 是 GroupEnum 的名称，to_id 是开关的值（"1" 开，"0" 关）。
 */
public class GroupOperateReq {
    private String group_id;
    private String to_id;
    private String mode;

    public GroupOperateReq(String group_id, String to_id, String mode) {
        this.group_id = group_id;
        this.to_id = to_id;
        this.mode = mode;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public String getMode() {
        return mode;
    }
}
