package com.dralania.qianqian.model2;

public class StudentMobileModel$Data
{
    /**
     * Null until assigned, so reading its length needs a null check.
     */
    public String mobiles[];
}
