/*
 * Response carrying five strings for a QR code and share card, laid out like ClassQrcodeModel's
 * data.
 */
package com.dralania.qianqian.model2;

public class LessonQrcodeModel extends BaseModel {
    public LessonQrcodeModel.Data data;

    public static class Data {
        public String qrCodeLink;
        public String shareLink;
        public String title;
        public String description;
        public String imgUrl;
    }
}
