/*
 * Holds a label and a color resource id for one button.
 */
package com.dralania.qianqian.b;

public class ButtonItem {
    public final String text;
    public final int textColor;

    public ButtonItem(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
