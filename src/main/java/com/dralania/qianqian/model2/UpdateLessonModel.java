/*
 * BaseModel subclass that adds no fields or behaviour of its own.
 */
package com.dralania.qianqian.model2;

public class UpdateLessonModel extends BaseModel
{
    public UpdateLessonModel()
    {
    }
}
