/*
 * Groups a student with their classes: Data holds one Student and an array of Classes, and each
 * Classes holds its own Lesson array. Lesson and IntentLesson implement Serializable, so a whole
 * lesson array can travel wrapped in one IntentLesson object.
 */
package com.dralania.qianqian.model2;

import java.io.Serializable;

public class StudentClassModel extends BaseModel
{

    public StudentClassModel.Data data;

    public StudentClassModel()
    {
    }

    public static class Classes
    {
        public int classId;
        public String className;
        public boolean isFinished;
        public int lessonIdForLastJoinClass;
        public int lessonIdForQuitClass;
        public StudentClassModel.Lesson lessons[];
    }

    public static class Data
    {
        public StudentClassModel.Classes classes[];
        public StudentClassModel.Student student;
    }

    public static class IntentLesson implements Serializable
    {
    	public StudentClassModel.Lesson lessons[];

    	/**
    	 * Keeps the given array itself, not a copy, so later changes to its elements show through
    	 * the wrapper.
    	 */
    	public IntentLesson(StudentClassModel.Lesson lesson[])
    	{
    	    lessons = lesson;
    	}
    }

    public static class Lesson implements Serializable
    {
        public long endTime;
        public int lessonId;
        public int lessonNo;
        public boolean noted;
        public int signinState;
        public long startTime;
    }

    /**
     * Same fields as StudentInfoModel.Data and StudentListModel.Student.
     */
    public static class Student
    {
        public String headImgUrl;
        public String mobile;
        public String name;
        public String nick;
        public String openId;
        public int studentId;
    }
}
