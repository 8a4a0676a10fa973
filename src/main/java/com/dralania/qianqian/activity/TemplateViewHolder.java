/*
 * Holds the title, content and check icon views of one template row. They are looked up once at
 * creation, so TemplateAdapter.onBindViewHolder can fill them and set the icon's visibility
 * without searching the layout again.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralania.qianqian.R;

class TemplateViewHolder extends RecyclerView.ViewHolder {
    final QueryTemplateActivity activity;

    TextView titleText;
    ImageView checkIcon;
    TextView contentText;

    public TemplateViewHolder(QueryTemplateActivity activity, View view) {
        super(view);
        this.activity = activity;
        titleText = (TextView) view.findViewById(2131558421);
        checkIcon = (ImageView) view.findViewById(R.id.icon);
        contentText = (TextView) view.findViewById(2131558672);
    }

}
