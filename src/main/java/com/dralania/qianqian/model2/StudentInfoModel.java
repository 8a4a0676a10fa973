package com.dralania.qianqian.model2;

/**
 * Single-student response; the payload is in data.
 */
public class StudentInfoModel extends BaseModel
{

    public StudentInfoModel$Data data;

    public StudentInfoModel()
    {
    }
}
