package com.dralania.qianqian.model2;

public class LessonListModel extends BaseModel {
    public LessonListModel$Data data;
}
