/*
 * BaseModel subclass whose Data carries one student's profile, the same six fields as
 * StudentListModel.Student and StudentClassModel.Student.
 */
package com.dralania.qianqian.model2;

public class StudentInfoModel extends BaseModel
{

    public StudentInfoModel.Data data;

    public StudentInfoModel()
    {
    }

    public static class Data
    {
        public String headImgUrl;
        public String mobile;
        public String name;
        public String nick;
        public String openId;
        public int studentId;

        public Data()
        {
        }
    }
}
