package com.dralania.qianqian.model2;

/**
 * One row of the student list; fields mirror StudentInfoModel$Data.
 */
public class StudentListModel$Student
{

    public String headImgUrl;
    public String mobile;
    public String name;
    public String nick;
    public String openId;
    public int studentId;

    public StudentListModel$Student()
    {
    }
}
