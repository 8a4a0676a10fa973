package com.dralania.qianqian.model2;

import java.io.Serializable;

public class LessonSigninModel$Student implements Serializable {
    public int studentId;
    public String name;
    public String mobile;
    public String note;
    public String nick;
    public String headImgUrl;
    public String openId;
    public boolean signin;
    public int checkedIn;
}
