/*
 * Typed response with only the inherited code and msg.
 */
package com.dralania.qianqian.model2;

public class SendEditTemplateModel extends BaseModel{
}
