/*
 * Typed response holding only BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class LogoutModel extends BaseModel {
}
