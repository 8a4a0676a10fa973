package com.dralania.qianqian.model2;

/**
 * Upload response; data carries storageId and url.
 */
public class UploadModel extends BaseModel
{

    public UploadModel$Data data;

    public UploadModel()
    {
    }
    
}
