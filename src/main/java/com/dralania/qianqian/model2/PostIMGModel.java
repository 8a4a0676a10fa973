/*
 * Response whose data holds a url string and an integer storageId.
 */
package com.dralania.qianqian.model2;

public class PostIMGModel extends BaseModel {
    public PostIMGModel.Data data;

    public static class Data {
        public String url;
        public int storageId;
    }
}
