/*
 * Response listing lessons. Each entry carries its lesson id and number, long start and end times,
 * sign-in and student counts, and owning classId.
 */
package com.dralania.qianqian.model2;

public class LessonListModel extends BaseModel {
    public LessonListModel.Data data;

    public static class Data {
        public LessonListModel.Lesson lessons[];
    }

    public static class Lesson {
        public int lessonId;
        public int lessonNo;
        public long startTime;
        public long endTime;
        public int signinNum;
        public int studentNum;
        public int classId;
    }
}
