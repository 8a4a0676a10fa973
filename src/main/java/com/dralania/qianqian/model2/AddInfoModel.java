/*
 * Typed response adding no fields; callers read only the inherited code and msg.
 */
package com.dralania.qianqian.model2;

public class AddInfoModel extends BaseModel {
}
