package com.dralania.qianqian.model2;

public class ClassSigninRecordModel$Data {
    public int classId;
    public String className;
    public ClassSigninRecordModel$StudentSigninSt studentSigninStsList[];
    public ClassSigninRecordModel$Lesson lessons[];
}
