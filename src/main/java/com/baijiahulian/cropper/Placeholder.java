/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baijiahulian.cropper;

class Placeholder {
}
