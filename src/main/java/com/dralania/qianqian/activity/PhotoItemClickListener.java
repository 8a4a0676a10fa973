/*
 * Opens a one-item choice dialog for a picked photo in AddNewsActivity, whose only action deletes
 * that photo. The photo path comes from the clicked view's tag and is given to the dialog item as
 * its tag. The dialog is created once, kept in the activity's photoPicker, and shown on each
 * click.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.ButtonItem;
import com.dralania.qianqian.b.OnItemClickListener;
import com.dralania.qianqian.util.DialogFactory;

class PhotoItemClickListener implements View.OnClickListener {
    final PickedImageGridAdapter adapter;

    PhotoItemClickListener(PickedImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final String url = (String) view.getTag();
        ButtonItem[] items = {
            new ButtonItem("\u5220\u9664\u9009\u4e2d\u7167\u7247", R.color.sweet_red)
        };
        int[] itemIds = {
            R.id.delete_button
        };
        String[] itemTags = {
                url
        };
        // The dialog is built only while photoPicker is null and is reused on later clicks.
        if (adapter.activity.photoPicker == null) {
            adapter.activity.photoPicker = DialogFactory.createChoiceDialogWithItems(adapter.activity, new OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    switch (view.getId()) {
                        case R.id.delete_button:
                            // Removes the path held in the delete item's tag. The "add" marker is
                            // also dropped, so setImages receives only photo paths.
                            adapter.items.remove((String) view.getTag());
                            if (adapter.items.contains("add")) {
                                adapter.items.remove("add");
                            }
                            adapter.activity.setImages(adapter.items);
                            adapter.activity.photoPicker.dismissPicker();
                            break;
                        default:
                            break;
                    }

                }
            }, items, itemIds, itemTags, "");
        }
        adapter.activity.photoPicker.showPicker();
        // A new DialogDismissListener is attached on every click, after showPicker.
        adapter.activity.photoPicker.setDismissListener(new DialogDismissListener(this));
    }
}
