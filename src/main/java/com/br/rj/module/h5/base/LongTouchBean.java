package com.br.rj.module.h5.base;

/**
 * H5 页面长按的内容：isSupport 为 "1" 时弹出更多菜单；codeUrl 是要识别的二维码地址，image 是要保存
 * 的图片；code 为 "1" 时打开原生长按。
 */
public class LongTouchBean {
    private String isSupport;
    private String code;
    private String codeUrl;
    private String image;

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
