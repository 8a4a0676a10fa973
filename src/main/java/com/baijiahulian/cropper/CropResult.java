package com.baijiahulian.cropper;

import java.io.Serializable;

/**
 * The crop result as the upload callback reads it: the saved image's path.
 */
public class CropResult implements Serializable {

    public String path;
}
