/*
 * Integer codes; STATE_SIGNED and STATE_LEAVE alias VALUE_1 and VALUE_2, so comparisons go by
 * value.
 */
package com.dralania.qianqian.api;

public class ModeCodes {
    public static int VALUE_0 = 0;
    public static int VALUE_1 = 1;
    public static int VALUE_2 = 2;
    public static int STATE_SIGNED = VALUE_1;
    public static int STATE_LEAVE = VALUE_2;
}
