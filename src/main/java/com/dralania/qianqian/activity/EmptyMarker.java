/*
 * Declares an empty package-private class with no members.
 */
package com.dralania.qianqian.activity;

class EmptyMarker {

}
