package com.dralania.qianqian.model2;

public class StudentListModel$Data
{

    /**
     * No initializer, so this array is null until assigned.
     */
    public StudentListModel$Student students[];

    public StudentListModel$Data()
    {
    }
}
