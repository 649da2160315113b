package com.br.rj.module.login.entity;

/**
 * 登录、注册和找回密码的请求。login_type：0 密码登录，1 验证码登录，5 注册登录，6 找回密码；
 * 每种方式只设置它需要的字段。
 */
public class LoginReq {
    private String tel;
    private String code;
    private String password;
    private String passwordAgain;
    private String sv_code;
    private String login_type;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public String getSv_code() {
        return sv_code;
    }

    public void setSv_code(String sv_code) {
        this.sv_code = sv_code;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
