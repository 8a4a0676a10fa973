/*
 * Response whose data wraps one OrgAccount, the same shape as BindOrgModel.
 */
package com.dralania.qianqian.model2;

public class OrgRelationModel extends BaseModel {
    public OrgRelationModel.Data data;

    public static class Data {
        public OrgAccount orgAccount;
    }
}
