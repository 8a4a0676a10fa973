/*
 * Response with no fields of its own past BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class SetStudentHeadImgModel extends BaseModel {
}
