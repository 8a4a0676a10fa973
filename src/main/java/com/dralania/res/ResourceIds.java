/*
 * Holds fixed integer constants; being static final primitives, they are inlined wherever they are
 * used.
 */
package com.dralania.res;

public final class ResourceIds {
    public static final int fullscreen = 0x7f0d0043;
    public static final int left = 0x7f0d0038;
    public static final int margin = 0x7f0d0044;
    public static final int none = 0x7f0d001c;
    public static final int right = 0x7f0d0039;
    public static final int selected_view = 0x7f0d0013;
    public static final int slidingmenumain = 0x7f0d0131;
}
