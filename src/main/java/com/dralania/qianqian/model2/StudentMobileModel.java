/*
 * BaseModel subclass whose Data holds only an array of mobile number strings.
 */
package com.dralania.qianqian.model2;

public class StudentMobileModel extends BaseModel
{

    public StudentMobileModel.Data data;

    public StudentMobileModel()
    {
    }

    public static class Data
    {
        public String mobiles[];
    }
}
