/*
 * Typed response with no extra fields past BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class DelStudentModel extends BaseModel {
}
