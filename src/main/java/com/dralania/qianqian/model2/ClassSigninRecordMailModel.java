/*
 * Response carrying only the code and msg inherited from BaseModel.
 */
package com.dralania.qianqian.model2;

public class ClassSigninRecordMailModel extends BaseModel {
}
