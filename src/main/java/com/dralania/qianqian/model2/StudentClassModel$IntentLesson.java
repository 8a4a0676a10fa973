package com.dralania.qianqian.model2;

import java.io.Serializable;

public class StudentClassModel$IntentLesson implements Serializable
{
	public StudentClassModel$Lesson lessons[];

	/**
	 * Keeps the given array reference as is; no copy is made.
	 */
	public StudentClassModel$IntentLesson(StudentClassModel$Lesson lesson[])
	{
	    lessons = lesson;
	}
}
