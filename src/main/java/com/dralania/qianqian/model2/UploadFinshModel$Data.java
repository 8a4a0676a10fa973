package com.dralania.qianqian.model2;

public class UploadFinshModel$Data {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int id;

    public UploadFinshModel$Data() {
    }
    
}
