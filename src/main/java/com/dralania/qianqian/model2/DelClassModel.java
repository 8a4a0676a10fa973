/*
 * Typed response that adds nothing to BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class DelClassModel extends BaseModel {
}
