/*
 * Holder for the trailing "add lesson" row of the lesson list; it keeps the owning fragment but
 * looks up no views.
 */
package com.dralania.qianqian.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AddLessonViewHolder extends RecyclerView.ViewHolder {
    final LessonListFragment fragment;

    public AddLessonViewHolder(LessonListFragment fragment, View itemView) {
        super(itemView);

        this.fragment = fragment;
    }
}
