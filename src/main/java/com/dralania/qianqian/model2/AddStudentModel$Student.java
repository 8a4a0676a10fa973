package com.dralania.qianqian.model2;

/**
 * 向班级中添加学生
 */

public class AddStudentModel$Student {
    public int id;
    public String name;
    public String mobile;
}
