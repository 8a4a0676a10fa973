/*
 * Typed response carrying only BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class RevokeQuitClassModel extends BaseModel {
}
