/*
 * Holds the detail of one sign-in as public fields. Data carries the class, the student and the
 * lesson, and nests a Record with the sign-in itself. The lesson type is reused from
 * ClassSigninRecordModel.Lesson.
 */
package com.dralania.qianqian.model2;

public class SigninRecordDetailModel extends BaseModel {

    public SigninRecordDetailModel.Data data;

    public static class Data
    {
        public int classId;
        public String className;
        public String headImgUrl;
        public ClassSigninRecordModel.Lesson lesson;
        public SigninRecordDetailModel.Record record;
        public int studentId;
        public String studentName;
    }

    public static class Record
    {
        public int addedReward;
        public String address;
        public int classId;
        public String handWriteImgUrl;
        public int id;
        public double lat;
        public int lessonId;
        public double lon;
        public String note;
        public int reward;
        public String signinTime;
        public int signinNo;
        public int signinType;
        public String state;
        public int studentId;

        /**
         * note and signinTime start as empty strings rather than null; the other String fields
         * stay null until assigned.
         */
        public Record()
        {
            note = "";
            signinTime = "";
        }
    }
}
