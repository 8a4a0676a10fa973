/*
 * Declares an empty final class with no members.
 */
package com.dralania.res;

public final class ResourceRoot {
}
