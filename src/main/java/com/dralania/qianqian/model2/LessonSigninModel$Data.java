package com.dralania.qianqian.model2;

import java.io.Serializable;

public class LessonSigninModel$Data implements Serializable {
    public int lessonId;
    public int lessonNo;
    public int studentNum;
    public int signinNum;
    public LessonSigninModel$Student students[];
}
