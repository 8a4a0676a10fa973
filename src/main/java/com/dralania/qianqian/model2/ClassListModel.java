/*
 * Response listing class summaries: name, price, note and counts of students, lessons and finished
 * lessons. The array is null if the key is absent.
 */
package com.dralania.qianqian.model2;

public class ClassListModel extends BaseModel {
    public ClassListModel.Data data;

    public static class Classes {
        public int classId;
        public String className;
        public double price;
        public String note;
        public int studentNum;
        public int lessonNum;
        public int finishedLessonNum;
    }

    public static class Data {
        public ClassListModel.Classes classes[];
    }
}
