/*
 * Mutable holder for a single int count, set at construction.
 */
package com.dralania.qianqian.bean;

public class CountBean {
    public int count;

    public CountBean(int count) {
        this.count = count;
    }
}
