/*
 * Response whose data is directly an array of news items, not an object wrapping one.
 */
package com.dralania.qianqian.model2;

public class NewsListModel extends BaseModel {
    public NewsListModel.Data[] data;

    public static class Data {
        public int id;
        public String text;
        public String link;
        public int uv;
        public String publishTime;
        public String imgs;
    }
}
