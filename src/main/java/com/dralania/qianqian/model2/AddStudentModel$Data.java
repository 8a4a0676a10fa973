package com.dralania.qianqian.model2;

public class AddStudentModel$Data {
    public AddStudentModel$Student student;
}
