package com.dralania.qianqian.model2;

public class LoginModel$Data {
    public int status;
    public String url;
    public String authToken;
    public String shortName;
}
