package com.dralania.qianqian.model2;

public class SigninDayLessonModel$Data {
    public SigninDayLessonModel$Lesson lessons[];
    public int latest;
}
