package com.br.rj.http.bean.entity;

/**
 * 后台下发的通用弹框。位置和大小都是弹框宽高的比例（例如 title_top 0.1 表示离顶部十分之一），字号单
 * 位为 sp，颜色为 "#RRGGBB"，weight 为 1 时加粗。btn_type 1 表示点按钮跳转（type 为 1 时），2 表示
 * 点整个图跳转。
 */
public class CommonBean {
    private int id;
    private int type;
    private String image;
    private double height_d_w_ratio; // 弹框高宽比
    private String title;
    private double title_top;
    private int title_size;
    private String title_color;
    private int title_weight;
    private String content;
    private double content_top;
    private double content_height;
    private double content_width;
    private int content_size;
    private String content_color;
    private int content_weight;
    private String btn_txt;
    private double btn_top;
    private double btn_height;
    private double btn_width;
    private int btn_size;
    private String btn_color;
    private int btn_weight;
    private int btn_type;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getHeight_d_w_ratio() {
        return height_d_w_ratio;
    }

    public void setHeight_d_w_ratio(double height_d_w_ratio) {
        this.height_d_w_ratio = height_d_w_ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTitle_top() {
        return title_top;
    }

    public void setTitle_top(double title_top) {
        this.title_top = title_top;
    }

    public int getTitle_size() {
        return title_size;
    }

    public void setTitle_size(int title_size) {
        this.title_size = title_size;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getTitle_weight() {
        return title_weight;
    }

    public void setTitle_weight(int title_weight) {
        this.title_weight = title_weight;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getContent_top() {
        return content_top;
    }

    public void setContent_top(double content_top) {
        this.content_top = content_top;
    }

    public double getContent_height() {
        return content_height;
    }

    public void setContent_height(double content_height) {
        this.content_height = content_height;
    }

    public double getContent_width() {
        return content_width;
    }

    public void setContent_width(double content_width) {
        this.content_width = content_width;
    }

    public int getContent_size() {
        return content_size;
    }

    public void setContent_size(int content_size) {
        this.content_size = content_size;
    }

    public String getContent_color() {
        return content_color;
    }

    public void setContent_color(String content_color) {
        this.content_color = content_color;
    }

    public int getContent_weight() {
        return content_weight;
    }

    public void setContent_weight(int content_weight) {
        this.content_weight = content_weight;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public double getBtn_top() {
        return btn_top;
    }

    public void setBtn_top(double btn_top) {
        this.btn_top = btn_top;
    }

    public double getBtn_height() {
        return btn_height;
    }

    public void setBtn_height(double btn_height) {
        this.btn_height = btn_height;
    }

    public double getBtn_width() {
        return btn_width;
    }

    public void setBtn_width(double btn_width) {
        this.btn_width = btn_width;
    }

    public int getBtn_size() {
        return btn_size;
    }

    public void setBtn_size(int btn_size) {
        this.btn_size = btn_size;
    }

    public String getBtn_color() {
        return btn_color;
    }

    public void setBtn_color(String btn_color) {
        this.btn_color = btn_color;
    }

    public int getBtn_weight() {
        return btn_weight;
    }

    public void setBtn_weight(int btn_weight) {
        this.btn_weight = btn_weight;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
