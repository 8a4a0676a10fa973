package com.baijiahulian.cropper;

/**
 * The crop result that CropImageTask builds and returns under "KEY_CROP_ITEM".
 */
public class CropPicItem extends CropItem {

    public CropPicItem(String path, int width, int height) {
        this.path = path;
        this.outputPath = path;
        this.width = width;
        this.height = height;
    }
}
