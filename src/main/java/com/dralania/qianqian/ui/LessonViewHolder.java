/*
 * Caches the time and status text views of one lesson row so LessonAdapter can fill them on each
 * bind without searching the view again.
 */
package com.dralania.qianqian.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralania.qianqian.R;

class LessonViewHolder extends RecyclerView.ViewHolder {
    final LessonListFragment fragment;
    TextView timeText;
    TextView statusText;

    public LessonViewHolder(LessonListFragment fragment, View itemView) {
        super(itemView);

        this.fragment = fragment;
        timeText = (TextView) itemView.findViewById(R.id.text_time);
        statusText = (TextView) itemView.findViewById(R.id.text_status);
    }
}
