/*
 * Holds ids for the crop view's styleable attributes. Each named int is an index into the
 * CropImageView array, so aspectRatioX, which is 2, selects its third entry.
 */
package com.baijiahulian.cropper;

/**
 * Wrapper class for styleable resource ids.
 *
 */
public final class StyleableIds {

    public static final int CropImageView_aspectRatioX = 2;

    public static final int CropImageView_aspectRatioY = 3;

    public static final int CropImageView_fixAspectRatio = 1;

    public static final int CropImageView_guidelines = 0;

    public static final int CropImageView_imageResource = 4;

    public static final int[] CropImageView = new int[]{2130772007, 2130772008, 2130772009, 2130772010, 2130772011};

}
