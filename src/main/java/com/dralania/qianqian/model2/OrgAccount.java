/*
 * Plain holder of an id, shortName and avatar string, shared by BindOrgModel and OrgRelationModel.
 */
package com.dralania.qianqian.model2;

public class OrgAccount {
    public int id;
    public String shortName;
    public String avatar;
}
