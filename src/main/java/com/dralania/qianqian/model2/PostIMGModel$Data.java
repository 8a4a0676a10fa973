package com.dralania.qianqian.model2;

public class PostIMGModel$Data {
    public String url;
    public int storageId;
}
