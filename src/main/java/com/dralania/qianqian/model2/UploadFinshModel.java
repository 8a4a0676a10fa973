/*
 * BaseModel subclass whose Data carries a single int id, which stays zero until set.
 */
package com.dralania.qianqian.model2;

public class UploadFinshModel extends BaseModel
{

    public UploadFinshModel.Data data;

    public UploadFinshModel()
    {
    }
    

    public static class Data {

        public int id;

        public Data() {
        }

    }
}
