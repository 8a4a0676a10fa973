/*
 * View ids looked up in the browser layouts: the pager, the dot indicator and the zoomable photo
 * view of each page.
 */
package com.baijiahulian.imagebrowser;

public final class BrowserViewIds {

    public static final int common_fragment_large_image_indicator = 2131558661;

    public static final int common_fragment_large_image_item_photoview = 2131558662;

    public static final int common_fragment_large_image_view_pager = 2131558660;

}
