package com.dralania.qianqian.model2;

public class SigninFastModel extends BaseModel {
    public SigninFastModel$Data data;
}
