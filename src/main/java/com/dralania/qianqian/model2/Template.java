/*
 * Plain holder for a title, a content text and an int template type; unlike its neighbours it does
 * not extend BaseModel.
 */
package com.dralania.qianqian.model2;

public class Template
{
    public String content;
    public int templateType;
    public String title;
}
