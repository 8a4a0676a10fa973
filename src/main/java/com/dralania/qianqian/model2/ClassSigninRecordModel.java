/*
 * Nested response of per-student sign-in data for a class. Data lists the class's lessons and one
 * StudentSigninSt per student. Each of those holds two arrays, cslogs and signinRecords, keyed
 * back to lessons by lessonId and lessonNo.
 */
package com.dralania.qianqian.model2;

/**
 * 班级签到详情
 *
 */
public class ClassSigninRecordModel extends BaseModel {
    public ClassSigninRecordModel.Data data;

    public static class CSLog {
        public int id;
        public int lessonId;
        public int operation;
        public int lessonNo;
    }

    public static class Data {
        public int classId;
        public String className;
        public ClassSigninRecordModel.StudentSigninSt studentSigninStsList[];
        public ClassSigninRecordModel.Lesson lessons[];
    }

    public static class Lesson {
        public int lessonId;
        /**
         * lessonNo is a String here, while CSLog and SigninRecord hold it as an int, so matching
         * on it needs a conversion.
         */
        public String lessonNo;
        public String startTime;
        public String endTime;
    }

    public static class SigninRecord {
        public int lessonId;
        public int lessonNo;
        /**
         * A long time value, unlike the String startTime and endTime in Lesson.
         */
        public long time;
        public String address;
        public int signinType;
    }

    public static class StudentSigninSt {
        public int studentId;
        public String studentName;
        public ClassSigninRecordModel.CSLog cslogs[];
        public ClassSigninRecordModel.SigninRecord signinRecords[];
    }
}
