/*
 * An empty package-private class with no members.
 */
package com.dralania.qianqian.view;

class Placeholder {
}
