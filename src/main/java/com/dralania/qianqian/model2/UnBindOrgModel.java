/*
 * BaseModel subclass that adds no fields; only the type itself differs.
 */
package com.dralania.qianqian.model2;

public class UnBindOrgModel extends BaseModel
{

    public UnBindOrgModel()
    {
    }
}
