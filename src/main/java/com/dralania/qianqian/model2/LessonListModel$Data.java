package com.dralania.qianqian.model2;

public class LessonListModel$Data {
    public LessonListModel$Lesson lessons[];
}
