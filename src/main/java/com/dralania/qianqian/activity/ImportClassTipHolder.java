/*
 * View holder for the footer row of the import class list. It caches the text view that
 * ImportClassAdapter fills with the class count.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralania.qianqian.R;

class ImportClassTipHolder extends RecyclerView.ViewHolder {

    final ImportClassActivity activity;

    public TextView titleView;

    public ImportClassTipHolder(ImportClassActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        titleView = (TextView) itemView.findViewById(R.id.class_tip);
    }

}
