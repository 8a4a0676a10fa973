package com.dralania.qianqian.model2;

public class LessonQrcodeModel extends BaseModel {
    public LessonQrcodeModel$Data data;
}
