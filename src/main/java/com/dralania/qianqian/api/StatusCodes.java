/*
 * Names the lesson status values 0, 1 and 2; they alias VALUE_0 to VALUE_2, so equal ints compare
 * equal.
 */
package com.dralania.qianqian.api;

public class StatusCodes {
    public static int VALUE_0 = 0;
    public static int VALUE_1 = 1;
    public static int VALUE_2 = 2;
    public static int LESSON_NOT_STARTED = VALUE_0;
    public static int LESSON_NOT_SIGNED_IN = VALUE_1;
    public static int LESSON_SIGNED_IN = VALUE_2;
}
