/*
 * Typed response with only BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class SigninHandWriteImgModel extends BaseModel {
}
