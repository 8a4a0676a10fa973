/*
 * Declares an empty public final class with no members.
 */
package com.baijiahulian.cropper;

public final class UnusedResourceIds {
}
