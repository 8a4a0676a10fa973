package com.dralania.qianqian.model2;

public class UploadModel$Data {

    /**
     * Both strings are null until assigned.
     */
    public String storageId;
    public String url;

    public UploadModel$Data() {
    }
    
}
