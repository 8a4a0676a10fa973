package com.dralania.qianqian.model2;

public class ClassQrcodeModel extends BaseModel {
    public ClassQrcodeModel$Data data;
}
