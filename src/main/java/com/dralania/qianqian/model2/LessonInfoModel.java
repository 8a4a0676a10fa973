package com.dralania.qianqian.model2;

public class LessonInfoModel extends BaseModel {
    public LessonInfoModel$Data data;
}
