package com.dralania.qianqian.model2;

public class StudentClassModel$Classes
{
    public int classId;
    public String className;
    public boolean isFinished;
    public int lessonIdForLastJoinClass;
    public int lessonIdForQuitClass;
    /**
     * No initializer, so this array is null until assigned.
     */
    public StudentClassModel$Lesson lessons[];
}
