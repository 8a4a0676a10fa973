package com.dralania.qianqian.model2;

/**
 * Response listing a student's classes; the payload is in data.
 */
public class StudentClassModel extends BaseModel
{

    public StudentClassModel$Data data;

    public StudentClassModel()
    {
    }
}
