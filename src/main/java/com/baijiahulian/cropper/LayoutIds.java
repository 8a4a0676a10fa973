package com.baijiahulian.cropper;

/**
 * Wrapper class for layout resource ids.
 *
 */
public final class LayoutIds {

    /**
     * Hard-coded ids must match the built layout resources exactly.
     */
    public static final int common_activity_crop_image = 2130968637;
    public static final int common_crop_image_view = 2130968638;
    public static final int crop_image_view = 2130968641;

}
