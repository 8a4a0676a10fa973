/*
 * Typed response with no fields of its own beyond BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class AddClassModel extends BaseModel {
}
