/*
 * Response listing lessons with class ids and names, times and a latest value. It also builds the
 * cache key under which such a response is stored for the current auth token.
 */
package com.dralania.qianqian.model2;

import com.dralania.qianqian.App;

/**
 * 获取当天的课次列表
 */

public class SigninDayLessonModel extends BaseModel {
    public SigninDayLessonModel.Data data;

    /**
     * Key is the simple class name, a dash and the token: token "abc" gives
     * "SigninDayLessonModel-abc". Each token gets its own entry, and renaming the class orphans
     * old entries.
     */
    public static String getModelCacheKey() {
        String uid = App.getInstance().getAuthToken();
        String key = SigninDayLessonModel.class.getSimpleName() + "-" + uid;
        return key;
    }

    public static class Data {
        public SigninDayLessonModel.Lesson lessons[];
        public int latest;
    }

    public static class Lesson {
        public int classId;
        public int lessonId;
        public int lessonNo;
        public long startTime;
        public long endTime;
        public String className;
    }
}
