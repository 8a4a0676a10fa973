package com.dralania.qianqian.model2;

/**
 * Response carrying a list of students in data.
 */
public class StudentListModel extends BaseModel
{

    public StudentListModel$Data data;

    public StudentListModel()
    {
    }

}
