/*
 * Receives clicks on ActionSheet's item buttons, with the clicked button view.
 */
package com.dralania.qianqian.b;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view);

}
