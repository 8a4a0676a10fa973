/*
 * View holder for one class row in the import list. It looks up its checkbox and three text views
 * once, when the row view is created, so that each bind can reuse them.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralania.qianqian.R;

class ImportClassItemHolder extends RecyclerView.ViewHolder {

    final ImportClassActivity activity;

    public CheckBox checkBox;
    public TextView nameView;
    public TextView countView;
    public TextView priceView;

    public ImportClassItemHolder(ImportClassActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        // These ids must exist in view_class_row; ImportClassAdapter.onClick looks up the same
        // select_checkbox id again when the row is clicked.
        checkBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
        nameView = (TextView) itemView.findViewById(R.id.name);
        countView = (TextView) itemView.findViewById(R.id.count);
        priceView = (TextView) itemView.findViewById(R.id.fee);
    }
}
