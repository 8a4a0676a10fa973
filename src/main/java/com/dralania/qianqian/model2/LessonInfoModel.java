/*
 * Response for one lesson: id, number, long start and end times, and student, notice, sign-in
 * counts and a state code.
 */
package com.dralania.qianqian.model2;

public class LessonInfoModel extends BaseModel {
    public LessonInfoModel.Data data;

    /**
     *  课次详情，包括签到详情
     *
     */
    public static class Data {
        public int lessonId;
        public int lessonNo;
        public long startTime;
        public long endTime;
        public int studentNum;
        public int noticeTimes;
        public int signinNum;
        public int state;
    }
}
