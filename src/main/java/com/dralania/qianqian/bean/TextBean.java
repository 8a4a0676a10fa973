/*
 * Holds one text string; the no-argument constructor leaves it null.
 */
package com.dralania.qianqian.bean;

public class TextBean {
    public String text;

    public TextBean(){}

    public TextBean(String text){
        this.text = text;
    }
}
