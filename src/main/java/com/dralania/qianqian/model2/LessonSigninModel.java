/*
 * Response for one lesson's sign-in roster: counts plus a Student array with contact, nickname,
 * avatar, openId and sign-in flags. Every nested class implements Serializable, but BaseModel does
 * not. So Java serialization skips code and msg, and they come back as 0 and null.
 */
package com.dralania.qianqian.model2;

import java.io.Serializable;

/**
 * 课次签到详情
 *
 */
public class LessonSigninModel extends BaseModel implements Serializable {
    public LessonSigninModel.Data data;

    public static class Data implements Serializable {
        public int lessonId;
        public int lessonNo;
        public int studentNum;
        public int signinNum;
        public LessonSigninModel.Student students[];
    }

    public static class Student implements Serializable {
        public int studentId;
        public String name;
        public String mobile;
        public String note;
        public String nick;
        public String headImgUrl;
        public String openId;
        public boolean signin;
        public int checkedIn;
    }
}
