package com.dralania.qianqian.model2;

public class ClassInfoModel extends BaseModel {
    public ClassInfoModel$Data data;
}
