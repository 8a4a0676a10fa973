package com.dralania.qianqian.model2;

public class GetInfoModel$Data {
    public String name;
    public String imgUrl;
}
