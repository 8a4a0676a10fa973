/*
 * Handles the edit entry of ClassInfoActivity's popupMenu by closing the menu and opening
 * EditClassActivity. The current classId goes in the bundle under ApiUrls.EXTRA_CLASS_ID, the same
 * key ClassListAdapter uses.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

class EditClassClickListener implements View.OnClickListener {
    final ClassInfoActivity activity;

    EditClassClickListener(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu.dismiss();
        Bundle data = new Bundle();
        data.putInt(ApiUrls.EXTRA_CLASS_ID, activity.classId);
        IntentExtras.startActivityWithExtras(activity.context, EditClassActivity.class, data);
    }
}
