/*
 * Holds the list and layout values for a chat popup. setData stores the list and immediately runs
 * setWidth, which derives the screen-width fraction, the width and the stored height from the item
 * count; position, space and flags are set directly by callers. getHeight recomputes from the list
 * rather than reading the stored height, so setData must run before either size getter.
 */
package com.br.rj.util.chatpop.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.Tools;

import java.util.List;

public class ChatPopBean {
    private List<StringItem> data;
    private int height, x, y, space, width;//高度，坐标xy，空白区域宽度，宽度
    private float radio;//页面占比
    private boolean isShowTop,//展示头部
            isLeft;//展示在左边

    public float getRadio() {
        return radio;
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    /**
     * Ignores the height field: more than 5 items gives 125dp, otherwise 65dp, so with exactly 5
     * items setWidth stores 125dp while this returns 65dp.
     */
    public int getHeight() {
        if (data.size()>5) {
            return DisplayUtils.dip2px(BaseApps.getInstance(), 125);
        }else{
            return DisplayUtils.dip2px(BaseApps.getInstance(), 65);
        }
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth() {
        int widthT = DisplayUtils.getScreenWidth(BaseApps.getInstance());
        float radioT = 0.7f;
        // Below 5 items the fraction shrinks with the count, e.g. 3 items gives 3/5 = 0.60 times
        // 0.7, about 0.42; at 5 or more it stays 0.7.
        if (data.size()<5){
            radioT=Tools.MultiRoundUp(Tools.divideRoundUpScale(data.size(),5,2).floatValue(),radioT);
            setHeight(DisplayUtils.dip2px(BaseApps.getInstance(), 70));
        }else{
            setHeight(DisplayUtils.dip2px(BaseApps.getInstance(), 125));
        }
        setRadio(radioT);
        // Width is screen pixels times the fraction, e.g. a 1080px screen at 0.7 gives about
        // 756px.
        this.width = Tools.MultiRoundUp(widthT,radioT);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public List<StringItem> getData() {
        return data;
    }

    /**
     * setWidth calls data.size(), so a null list throws here.
     */
    public void setData(List<StringItem> data) {
        this.data = data;
        setWidth();
    }

}
