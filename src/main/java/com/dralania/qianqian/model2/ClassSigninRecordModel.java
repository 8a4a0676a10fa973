package com.dralania.qianqian.model2;

/**
 * 班级签到详情
 *
 */
public class ClassSigninRecordModel extends BaseModel {
    public ClassSigninRecordModel$Data data;
}
