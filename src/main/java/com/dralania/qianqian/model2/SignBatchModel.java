/*
 * Response carrying just the inherited code and msg.
 */
package com.dralania.qianqian.model2;

public class SignBatchModel extends BaseModel {
}
