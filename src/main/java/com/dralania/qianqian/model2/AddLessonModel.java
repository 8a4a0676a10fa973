/*
 * Response whose data holds a single integer id, alongside BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class AddLessonModel extends BaseModel {
    public AddLessonModel.Data data;

    public static class Data {
        public int id;
    }
}
