/*
 * Holds the two views of one lesson row in the quit-class list: the text showing when the lesson
 * starts, and the check image marking the chosen lesson.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class QuitClassViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{

    final QuitClassActivity activity;
    ImageView checkView;
    TextView timeView;

    public QuitClassViewHolder(QuitClassActivity quitclassactivity, View view)
    {
        super(view);
        activity = quitclassactivity;
        timeView = (TextView)view.findViewById(0x7f0d0152);
        checkView = (ImageView)view.findViewById(0x7f0d0156);
    }
}
