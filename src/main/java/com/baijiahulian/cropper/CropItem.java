package com.baijiahulian.cropper;

/**
 * The crop result as the screens read it: outputPath is the same file as path.
 */
public class CropItem extends CropResult {

    public String outputPath;
    public int width;
    public int height;
}
