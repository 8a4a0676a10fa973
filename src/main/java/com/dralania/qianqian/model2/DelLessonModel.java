/*
 * Response carrying only the inherited code and msg from BaseModel.
 */
package com.dralania.qianqian.model2;

public class DelLessonModel extends BaseModel {
}
