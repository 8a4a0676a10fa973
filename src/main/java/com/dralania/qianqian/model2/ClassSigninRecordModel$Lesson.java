package com.dralania.qianqian.model2;

public class ClassSigninRecordModel$Lesson {
    public int lessonId;
    public String lessonNo;
    public String startTime;
    public String endTime;
}
