package com.dralania.qianqian.model2;

public class ClassSigninRecordModel$StudentSigninSt {
    public int studentId;
    public String studentName;
    public ClassSigninRecordModel$CSLog cslogs[];
    public ClassSigninRecordModel$SigninRecord signinRecords[];
}
