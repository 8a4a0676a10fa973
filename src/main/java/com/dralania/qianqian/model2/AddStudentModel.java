package com.dralania.qianqian.model2;

public class AddStudentModel extends BaseModel {
    public AddStudentModel$Data data;
}
