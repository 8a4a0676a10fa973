/*
 * Layout resource ids for the browser screen and for one pager page.
 */
package com.baijiahulian.imagebrowser;

public final class BrowserLayoutIds {

    public static final int common_fragment_large_image = 2130968639;

    public static final int common_fragment_large_image_item = 2130968640;

}
