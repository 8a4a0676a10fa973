package com.dralania.qianqian.model2;

public class ClassListModel$Classes {
    public int classId;
    public String className;
    public double price;
    public String note;
    public int studentNum;
    public int lessonNum;
    public int finishedLessonNum;
}
