/*
 * Response that adds no fields to BaseModel's code and msg.
 */
package com.dralania.qianqian.model2;

public class SendAddTemplateModel extends BaseModel{
}
