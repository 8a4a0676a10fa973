/*
 * Response whose data wraps one class record of id, name, price and note. The JSON key is renamed
 * on the way in.
 */
package com.dralania.qianqian.model2;

import com.google.gson.annotations.SerializedName;

public class ClassInfoModel extends BaseModel {
    public ClassInfoModel.Data data;

    public static class Class {
        public int id;
        public String name;
        public double price;
        public String note;
    }

    public static class Data {
        /**
         * "class" is a Java keyword, so Gson maps that JSON key onto classInfo instead.
         */
        @SerializedName("class")
        public ClassInfoModel.Class classInfo;
    }
}
