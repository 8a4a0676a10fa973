/*
 * BaseModel subclass whose Data pairs a storageId with a url; both strings stay null until set.
 */
package com.dralania.qianqian.model2;

public class UploadModel extends BaseModel
{

    public UploadModel.Data data;

    public UploadModel()
    {
    }
    

    public static class Data {

        public String storageId;
        public String url;

        public Data() {
        }

    }
}
