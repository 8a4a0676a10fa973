/*
 * A final class with no fields or methods.
 */
package com.baijiahulian.imagebrowser;

public final class ImageBrowserConfig {
}
