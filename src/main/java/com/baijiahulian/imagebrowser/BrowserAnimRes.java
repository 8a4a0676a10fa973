/*
 * Animation resource ids for the fade played when the browser opens and closes.
 */
package com.baijiahulian.imagebrowser;

public final class BrowserAnimRes {

    public static final int brower_in_fade = 2131034130;

    public static final int brower_out_fade = 2131034131;

}
