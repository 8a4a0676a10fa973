package com.dralania.qianqian.model2;

public class ClassSigninRecordModel$SigninRecord {
    public int lessonId;
    public int lessonNo;
    public long time;
    public String address;
    public int signinType;
}
