package com.dralania.qianqian.model2;

public class SigninRecordDetailModel$Record
{
    public int addedReward;
    public String address;
    public int classId;
    public String handWriteImgUrl;
    public int id;
    public double lat;
    public int lessonId;
    public double lon;
    public String note;
    public int reward;
    public String signinTime;
    public int signinNo;
    public int signinType;
    public String state;
    public int studentId;
    
    /**
     * Note and signinTime start as empty strings, so they stay non-null unless later assigned
     * null.
     */
    public SigninRecordDetailModel$Record()
    {
        note = "";
        signinTime = "";
    }
}
