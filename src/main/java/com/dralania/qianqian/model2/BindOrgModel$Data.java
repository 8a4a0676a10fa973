package com.dralania.qianqian.model2;

public class BindOrgModel$Data {
    public OrgAccount orgAccount;
}
