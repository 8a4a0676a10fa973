/*
 * Callback that returns one int result; DialogFactory hands it to the two-choice and five-choice
 * dialogs.
 */
package com.dralania.qianqian.listener;

public interface IntCallback {
    public void onResult(int position);
}
