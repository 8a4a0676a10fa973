/*
 * Response whose data carries a status code, a url, an authToken and a shortName.
 */
package com.dralania.qianqian.model2;

public class LoginModel extends BaseModel {
    public LoginModel.Data data;

    public static class Data {
        public int status;
        public String url;
        public String authToken;
        public String shortName;
    }
}
