package com.dralania.qianqian.model2;

public class PostIMGModel extends BaseModel {
    public PostIMGModel$Data data;
}
