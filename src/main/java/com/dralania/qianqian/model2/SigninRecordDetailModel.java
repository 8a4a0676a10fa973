package com.dralania.qianqian.model2;

/**
 * Sign-in record detail response; its payload is held in data.
 */
public class SigninRecordDetailModel extends BaseModel {

    public SigninRecordDetailModel$Data data;

}
