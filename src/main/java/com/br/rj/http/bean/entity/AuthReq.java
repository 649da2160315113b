package com.br.rj.http.bean.entity;

/**
 * 实名认证：提交时的请求，也是认证详情（rs_info）里返回的记录。
 * type "1" 人脸，"2" 手机号，"3" 企业；status 0 审核中，1 已实名，2 审核失败。
 */
public class AuthReq {
    private String name;
    private String tel;
    private String id_card;
    private String type;
    private int status;
    private String audit_description;
    /**
     * 本地校验结果，只在提交前使用。
     */
    private boolean submit;
    private String faceToken;
    private String id_card_facade;
    private String id_card_back;
    private String video_hand;
    private String company_image;
    private String company_name;
    private String company_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAudit_description() {
        return audit_description;
    }

    public void setAudit_description(String audit_description) {
        this.audit_description = audit_description;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public String getId_card_facade() {
        return id_card_facade;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public String getVideo_hand() {
        return video_hand;
    }

    public String getCompany_image() {
        return company_image;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_no() {
        return company_no;
    }
}
