/*
 * Holds fixed integer view ids for the crop screen's widgets, such as the cancel, rotate and
 * submit buttons and the overlay view. They are public compile-time constants.
 */
package com.baijiahulian.cropper;

/**
 * Wrapper class for view resource ids.
 *
 */
public final class ViewIds {

    public static final int CropOverlayView = 2131558659;
    public static final int ImageView_image = 2131558658;
    public static final int btn_cancel = 2131558627;
    public static final int btn_rotate = 2131558656;
    public static final int btn_submit = 2131558657;
    public static final int crop_image = 2131558655;
    public static final int off = 2131558438;
    public static final int on = 2131558439;
    public static final int onTouch = 2131558440;
}
