package com.dralania.qianqian.model2;

public class OrgRelationModel$Data {
    public OrgAccount orgAccount;
}
