package com.dralania.qianqian.model2;

public class LoginModel extends BaseModel {
    public LoginModel$Data data;
}
