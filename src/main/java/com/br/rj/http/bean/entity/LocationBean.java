package com.br.rj.http.bean.entity;

/**
 * 地图选中的打卡地点：地址、经纬度、打卡时间（秒）和备注。
 */
public class LocationBean {
    private String address;
    private Double latitude;
    private Double longitude;
    private Long clockTime;
    private String remark;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getClockTime() {
        return clockTime;
    }

    public void setClockTime(Long clockTime) {
        this.clockTime = clockTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
