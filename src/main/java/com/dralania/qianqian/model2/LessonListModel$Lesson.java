package com.dralania.qianqian.model2;

public class LessonListModel$Lesson {
    public int lessonId;
    public int lessonNo;
    public long startTime;
    public long endTime;
    public int signinNum;
    public int studentNum;
    public int classId;
}
