/*
 * Wraps one AlipayBean under a data field with a plain getter and setter.
 */
package com.br.rj.module.h5.base;

public class PayBean {
    private AlipayBean data;

    public AlipayBean getData() {
        return data;
    }

    public void setData(AlipayBean data) {
        this.data = data;
    }
}
