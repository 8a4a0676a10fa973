/*
 * Declares a final class that has no members.
 */
package com.baijiahulian.commonutils;

public final class ResourceIds {
}
