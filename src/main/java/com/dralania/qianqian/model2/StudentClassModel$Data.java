package com.dralania.qianqian.model2;

public class StudentClassModel$Data
{
    /**
     * Null until assigned, so check it before iterating.
     */
    public StudentClassModel$Classes classes[];
    public StudentClassModel$Student student;
}
