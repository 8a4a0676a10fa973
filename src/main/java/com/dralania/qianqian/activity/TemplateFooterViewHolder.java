/*
 * Holds the footer row of TemplateAdapter. It keeps only the activity, because the adapter handles
 * the footer's tap through its null tag.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TemplateFooterViewHolder extends RecyclerView.ViewHolder {
    final QueryTemplateActivity activity;

    public TemplateFooterViewHolder(QueryTemplateActivity activity, View view) {
        super(view);
        this.activity = activity;
    }
}
