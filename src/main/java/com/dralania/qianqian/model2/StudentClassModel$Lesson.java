package com.dralania.qianqian.model2;

import java.io.Serializable;

/**
 * Must stay Serializable, since IntentLesson serializes an array of these.
 */
public class StudentClassModel$Lesson implements Serializable
{
    public long endTime;
    public int lessonId;
    public int lessonNo;
    public boolean noted;
    public int signinState;
    public long startTime;
}
