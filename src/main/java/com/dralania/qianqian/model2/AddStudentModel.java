/*
 * Response whose data wraps one Student record of id, name and mobile, on top of BaseModel's code
 * and msg.
 */
package com.dralania.qianqian.model2;

public class AddStudentModel extends BaseModel {
    public AddStudentModel.Data data;

    public static class Data {
        public AddStudentModel.Student student;
    }

    /**
     * 向班级中添加学生
     */

    public static class Student {
        public int id;
        public String name;
        public String mobile;
    }
}
