/*
 * Response whose data holds a single integer id.
 */
package com.dralania.qianqian.model2;

public class SigninFastModel extends BaseModel {
    public SigninFastModel.Data data;

    /**
     * 一键签到接口
     *
     */
    public static class Data {
        public int id;
    }
}
