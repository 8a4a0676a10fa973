package com.dralania.qianqian.model2;

public class SigninHandWriteModel extends BaseModel {
    public SigninHandWriteModel$Data data;
}
