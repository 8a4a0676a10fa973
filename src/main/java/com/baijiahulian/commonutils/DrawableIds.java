/*
 * Holds fixed integer ids of the selected and unselected dot drawables.
 */
package com.baijiahulian.commonutils;

public final class DrawableIds {

    public static final int dot_select = 2130837595;
    public static final int dot_unselect = 2130837596;
}
