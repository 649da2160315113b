/*
 * Holds three integer fields, next_time_6, next_time_7 and next_time_14, each read and written
 * directly through its getter and setter; unset fields stay 0.
 */
package com.br.rj.http.bean.entity.item;

public class BoxInfoResp {
    private int next_time_6;
    private int next_time_7;
    private int next_time_14;

    public int getNext_time_6() {
        return next_time_6;
    }

    public void setNext_time_6(int next_time_6) {
        this.next_time_6 = next_time_6;
    }

    public int getNext_time_7() {
        return next_time_7;
    }

    public void setNext_time_7(int next_time_7) {
        this.next_time_7 = next_time_7;
    }

    public int getNext_time_14() {
        return next_time_14;
    }

    public void setNext_time_14(int next_time_14) {
        this.next_time_14 = next_time_14;
    }
}
