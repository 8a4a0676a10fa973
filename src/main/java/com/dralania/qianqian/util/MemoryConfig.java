/*
 * Memory cache budget: one eighth of the maximum heap, clamped to int.
 */
package com.dralania.qianqian.util;

public class MemoryConfig {
    private static final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
    public static final int cacheSize = maxMemory / 8;
}
