/*
 * Three groups of named constants, each mapping to 0, 1 and 2. The values overlap across groups,
 * so a bare int cannot show which group it came from, and the caller must know the context.
 */
package com.dralania.qianqian.api;

public class TypeCodes {
    public static int VALUE_0 = 0;
    public static int VALUE_1 = 1;
    public static int VALUE_2 = 2;
    public static int ADD_LESSON_TEMPLATE = VALUE_0;
    public static int FROM_EDIT_LESSON = VALUE_1;
    public static int FROM_LESSON_INFO = VALUE_2;
    public static int QUERY_ADD = VALUE_0;
    public static int QUERY_EDIT = VALUE_1;
    public static int QUERY_LIST = VALUE_2;
    public static int TYPE_ADD = VALUE_0;
    public static int TYPE_EDIT = VALUE_1;
    public static int TYPE_LIST = VALUE_2;
}
