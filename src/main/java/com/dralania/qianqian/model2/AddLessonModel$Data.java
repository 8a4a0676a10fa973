package com.dralania.qianqian.model2;

public class AddLessonModel$Data {
    public int id;
}
