/*
 * Holds the views of one item_class_info row for ClassListAdapter, looking each one up once when
 * the row is created so that binding a recycled row needs no further findViewById calls.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralania.qianqian.R;

class ClassViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView priceView;
    public ProgressBar progressBar;
    public TextView noteView;
    public TextView studentNumView;
    public TextView progressTextView;
    final ClassListActivity activity;

    public ClassViewHolder(ClassListActivity activity, View view) {
        super(view);
        this.activity = activity;
        nameView = (TextView) view.findViewById(R.id.name);
        // These public fields are assigned only here; ClassListAdapter.bindClass writes into them
        // directly.
        priceView = (TextView) view.findViewById(R.id.per_price);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        noteView = (TextView) view.findViewById(R.id.remark);
        studentNumView = (TextView) view.findViewById(R.id.student_num);
        progressTextView = (TextView) view.findViewById(R.id.progress_text);
    }
}
