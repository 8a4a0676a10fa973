/*
 * Holds one name string; the no-argument constructor leaves it null.
 */
package com.dralania.qianqian.bean;

public class NameBean {
    public String name;

    public NameBean(){}

    public NameBean(String name) {
        this.name = name;
    }
}
