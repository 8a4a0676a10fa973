package com.baijiahulian.cropper;

import java.io.Serializable;

/**
 * The crop result that CropImageTask builds and returns under "KEY_CROP_ITEM": the saved image's
 * path (outputPath is the same file) and its size.
 */
public class CropPicItem implements Serializable {
    public String path;
    public String outputPath;
    public int width;
    public int height;

    public CropPicItem(String path, int width, int height) {
        this.path = path;
        this.outputPath = path;
        this.width = width;
        this.height = height;
    }
}
