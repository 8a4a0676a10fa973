package com.dralania.qianqian.model2;

public class LessonQrcodeModel$Data {
    public String qrCodeLink;
    public String shareLink;
    public String title;
    public String description;
    public String imgUrl;
}
