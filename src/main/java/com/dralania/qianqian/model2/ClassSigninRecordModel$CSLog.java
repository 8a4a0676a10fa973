package com.dralania.qianqian.model2;

public class ClassSigninRecordModel$CSLog {
    public int id;
    public int lessonId;
    public int operation;
    public int lessonNo;
}
