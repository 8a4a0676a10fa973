package com.dralania.qianqian.model2;

/**
 * Student profile fields; strings stay null until assigned.
 */
public class StudentInfoModel$Data
{
    public String headImgUrl;
    public String mobile;
    public String name;
    public String nick;
    public String openId;
    public int studentId;

    public StudentInfoModel$Data()
    {
    }
}
