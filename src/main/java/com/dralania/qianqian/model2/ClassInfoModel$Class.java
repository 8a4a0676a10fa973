package com.dralania.qianqian.model2;

public class ClassInfoModel$Class {
    public int id;
    public String name;
    public double price;
    public String note;
}
