/*
 * Plain data holder for one address book entry: server ids, names, picture links and remark
 * fields, plus two boolean flags for selection state. Every accessor reads or writes its field
 * directly, with no validation or defaults beyond Java's zero, false and null.
 */
package com.br.rj.http.bean.entity.item;

public class AddressBookNewItem {
    private String avatar;
    /**
     * Kept as an int rather than a boolean, so callers compare against the numeric value received,
     * not true or false.
     */
    private int is_group;
    private String vid;
    private int mid;
    private int id;
    private String name;
    private String upic;
    private String sid;
    /**
     * isChoose and greyChoose are independent flags; setting one never changes the other.
     */
    private boolean isChoose;
    private boolean greyChoose;
    private String remark;
    private String remark_icon;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_icon() {
        return remark_icon;
    }

    public void setRemark_icon(String remark_icon) {
        this.remark_icon = remark_icon;
    }

    public boolean isGreyChoose() {
        return greyChoose;
    }

    public void setGreyChoose(boolean greyChoose) {
        this.greyChoose = greyChoose;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Writes the isChoose field; the parameter is named choose, so no this prefix is needed.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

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
}
