/*
 * Response whose data holds a name and an image url string.
 */
package com.dralania.qianqian.model2;

public class GetInfoModel extends BaseModel {
    public GetInfoModel.Data data;

    public static class Data {
        public String name;
        public String imgUrl;
    }
}
