package com.dralania.qianqian.model2;

public class SigninDayLessonModel$Lesson {
    public int classId;
    public int lessonId;
    public int lessonNo;
    public long startTime;
    public long endTime;
    public String className;
}
