/*
 * Wraps a raw ArrayList; the no-argument constructor leaves it empty rather than null.
 */
package com.dralania.qianqian.bean;

import java.util.ArrayList;

public class ListBean {
    public ArrayList list = new ArrayList();

    public ListBean(){}

    public ListBean(ArrayList list) {
        this.list = list;
    }
}
