package com.dralania.qianqian.model2;

import java.io.Serializable;

/**
 * 课次签到详情
 *
 */
public class LessonSigninModel extends BaseModel implements Serializable {
    public LessonSigninModel$Data data;
}
