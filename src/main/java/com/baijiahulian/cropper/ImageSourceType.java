/*
 * Names two image sources with codes 0 and 1. fromValue maps 0 to camera and every other int, such
 * as 5, to album.
 */
package com.baijiahulian.cropper;

public enum ImageSourceType {
    TYPE_CHOOSE_FROM_CAMERA(0),
    TYPE_CHOOSE_FROM_ALBUM(1);

    private int value = 0;
    private ImageSourceType(int value) {
        this.value = value;
    }

    public static ImageSourceType fromValue(int value) {
        return value == 0 ? TYPE_CHOOSE_FROM_CAMERA : TYPE_CHOOSE_FROM_ALBUM;
    }

    public int getValue() {
        return value;
    }
}
