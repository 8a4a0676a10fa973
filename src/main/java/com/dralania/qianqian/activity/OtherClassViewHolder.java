/*
 * Holds the class-name and status text views of one row in the list of the student's other
 * classes. StudentInfoAdapter fills them in onBindViewHolder and tags the row with its class.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralania.qianqian.R;

class OtherClassViewHolder extends RecyclerView.ViewHolder {
    final StudentInfoActivity activity;
    TextView classNameText;
    TextView statusText;

    public OtherClassViewHolder(StudentInfoActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        classNameText = (TextView) itemView.findViewById(R.id.name_text);
        statusText = (TextView) itemView.findViewById(R.id.status_text);
    }
}
