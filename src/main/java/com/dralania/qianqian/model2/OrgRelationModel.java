package com.dralania.qianqian.model2;

public class OrgRelationModel extends BaseModel {
    public OrgRelationModel$Data data;
}
