/*
 * BaseModel subclass for a list of students. Data wraps an array of Student rows, each with the
 * same six fields as StudentInfoModel.Data.
 */
package com.dralania.qianqian.model2;

public class StudentListModel extends BaseModel
{

    public StudentListModel.Data data;

    public StudentListModel()
    {
    }

    public static class Data
    {

        /**
         * Stays null until assigned; the constructor does not create an empty array.
         */
        public StudentListModel.Student students[];

        public Data()
        {
        }
    }

    /**
     * One row of the student list; fields mirror StudentInfoModel.Data.
     */
    public static class Student
    {

        public String headImgUrl;
        public String mobile;
        public String name;
        public String nick;
        public String openId;
        public int studentId;

        public Student()
        {
        }
    }
}
