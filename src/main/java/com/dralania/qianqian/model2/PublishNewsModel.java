/*
 * Response with no fields beyond the inherited code and msg.
 */
package com.dralania.qianqian.model2;

public class PublishNewsModel extends BaseModel {
}
