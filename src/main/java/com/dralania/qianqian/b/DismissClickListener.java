/*
 * Click handler that dismisses the BaseDialog it was built for; BaseDialog uses it as its default
 * clickHandler.
 */
package com.dralania.qianqian.b;

import android.view.View;

class DismissClickListener implements OnViewClickListener {

    final BaseDialog owner;

    DismissClickListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        this.owner.dismiss();
    }

}
