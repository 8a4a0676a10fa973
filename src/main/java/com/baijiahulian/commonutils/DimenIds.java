/*
 * Holds fixed integer ids of dimension resources; SlideDotView reads dotsize for its dot padding.
 */
package com.baijiahulian.commonutils;

public final class DimenIds {

    public static final int activity_horizontal_margin = 2131165248;
    public static final int activity_vertical_margin = 2131165249;
    public static final int dotsize = 2131165259;
}
