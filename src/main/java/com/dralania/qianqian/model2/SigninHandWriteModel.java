/*
 * Response whose data holds one integer id, like SigninFastModel.
 */
package com.dralania.qianqian.model2;

public class SigninHandWriteModel extends BaseModel {
    public SigninHandWriteModel.Data data;

    public static class Data {
        public int id;
    }
}
