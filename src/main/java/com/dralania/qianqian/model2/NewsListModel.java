package com.dralania.qianqian.model2;

public class NewsListModel extends BaseModel {
    public NewsListModel$Data[] data;
}
