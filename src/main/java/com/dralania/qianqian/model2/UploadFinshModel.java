package com.dralania.qianqian.model2;

/**
 * Response for a finished upload; data holds the resulting id.
 */
public class UploadFinshModel extends BaseModel
{

    public UploadFinshModel$Data data;

    public UploadFinshModel()
    {
    }
    
}
