/*
 * Holds two strings, first and second, set together at construction.
 */
package com.dralania.qianqian.bean;

public class PairBean {
    public String first;
    public String second;

    public PairBean(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
