package com.dralania.qianqian.model2;

public class ClassListModel extends BaseModel {
    public ClassListModel$Data data;
}
