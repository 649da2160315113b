package com.br.rj.http.bean.entity;

/**
 * 绑定微信的结果，回给 H5 页面：外层的状态码和提示，加上是否已绑定。
 */
public class BindWxBean {
    private int status;
    private String msg;
    private int is_bind;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    /**
     * 接口 data 里的绑定结果。
     */
    public static class BindBean {
        private int is_bind;

        public int getIs_bind() {
            return is_bind;
        }

        public void setIs_bind(int is_bind) {
            this.is_bind = is_bind;
        }
    }
}
