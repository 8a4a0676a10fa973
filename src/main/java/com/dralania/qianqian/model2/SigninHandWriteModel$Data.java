package com.dralania.qianqian.model2;

public class SigninHandWriteModel$Data {
    public int id;
}
