/*
 * Mutable contact row with public fields: the name, its pinyin, the sectionKey that
 * IndexedListHelper groups on, and a checked flag.
 */
package com.dralania.qianqian.model;

public class ContactItem {
    public String name;
    public String pinyin;
    public String sectionKey;
    public boolean checked;

    public ContactItem(String name, String pinyin, String sectionKey, boolean checked) {
        this.name = name;
        this.pinyin = pinyin;
        this.sectionKey = sectionKey;
        this.checked = checked;
    }
}
