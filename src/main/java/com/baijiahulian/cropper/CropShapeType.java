/*
 * Enumerates five crop shapes, each tied to a fixed integer code from 0 to 4; getValue returns the
 * code and fromValue maps it back.
 */
package com.baijiahulian.cropper;

public enum CropShapeType {
    TYPE_CROP_IMAGE_FREE(0),
    TYPE_CROP_IMAGE_RECT(1),
    TYPE_CROP_IMAGE_SQUARE(2),
    TYPE_CROP_IMAGE_FIX(3),
    TYPE_CROP_IMAGE_NONE(4);

    private int value = 0;
    private CropShapeType(int value) {
        this.value = value;
    }

    public static CropShapeType fromValue(int value) {
        if (value == 0) {
            return TYPE_CROP_IMAGE_FREE;
        } else if (value == 1) {
            return TYPE_CROP_IMAGE_RECT;
        } else if (value == 2) {
            return TYPE_CROP_IMAGE_SQUARE;
        } else if (value == 3) {
            return TYPE_CROP_IMAGE_FIX;
        } else if (value == 4) {
            return TYPE_CROP_IMAGE_NONE;
        }
        // Codes outside 0 to 4, such as 7 or -1, fall back to free cropping, so fromValue never
        // returns null.
        return TYPE_CROP_IMAGE_FREE;
    }

    public int getValue() {
        return value;
    }
}
