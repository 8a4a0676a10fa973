/*
 * Holds one AddNewsActivity.UploadBean in a public field, set at construction.
 */
package com.dralania.qianqian.bean;

import com.dralania.qianqian.activity.AddNewsActivity;

public class UploadHolder {
    public AddNewsActivity.UploadBean upload;

    public UploadHolder(AddNewsActivity.UploadBean upload) {
        this.upload = upload;
    }
}
