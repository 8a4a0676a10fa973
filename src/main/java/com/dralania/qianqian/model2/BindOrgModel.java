/*
 * Response whose data wraps one OrgAccount, plus BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class BindOrgModel extends BaseModel {
    public BindOrgModel.Data data;

    public static class Data {
        public OrgAccount orgAccount;
    }
}
