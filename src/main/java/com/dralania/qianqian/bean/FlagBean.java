/*
 * Mutable holder for a single boolean flag, set at construction.
 */
package com.dralania.qianqian.bean;

public class FlagBean {
    public boolean flag;

    public FlagBean(boolean flag) {
        this.flag = flag;
    }
}
