package com.android.internal.util;

/**
 * Stand-in for Android's hidden Predicate, which Fresco 0.9.0 uses and SDK 35 no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
