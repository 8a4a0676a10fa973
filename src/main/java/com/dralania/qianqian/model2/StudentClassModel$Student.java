package com.dralania.qianqian.model2;

/**
 * Same fields as StudentInfoModel$Data and StudentListModel$Student.
 */
public class StudentClassModel$Student
{
    public String headImgUrl;
    public String mobile;
    public String name;
    public String nick;
    public String openId;
    public int studentId;
}
