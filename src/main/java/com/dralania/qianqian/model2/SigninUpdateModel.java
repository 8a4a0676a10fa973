/*
 * BaseModel subclass whose data field is a plain Object, so any payload shape fits.
 */
package com.dralania.qianqian.model2;

public class SigninUpdateModel extends BaseModel {

    public Object data;

    public SigninUpdateModel()
    {
    }
    
}
