package com.dralania.qianqian.model2;

public class ClassListModel$Data {
    public ClassListModel$Classes classes[];
}
