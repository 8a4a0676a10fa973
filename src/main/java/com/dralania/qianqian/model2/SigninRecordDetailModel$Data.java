package com.dralania.qianqian.model2;

/**
 * Payload naming the student, class and lesson alongside the sign-in record.
 */
public class SigninRecordDetailModel$Data
{
    public int classId;
    public String className;
    public String headImgUrl;
    public ClassSigninRecordModel$Lesson lesson;
    public SigninRecordDetailModel$Record record;
    public int studentId;
    public String studentName;
}
