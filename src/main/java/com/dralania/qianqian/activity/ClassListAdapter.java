/*
 * Backs ClassListActivity's RecyclerView with the array of classes that ClassListCallback supplies
 * through setClasses, which replaces the whole array and redraws every row. Each row shows a
 * class's name, price, student count, optional note and lesson progress, and stores its class
 * model as the row view's tag. The adapter itself is the click listener of every row and uses that
 * tag to open ClassInfoActivity for the tapped class.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.ClassListModel;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;

import java.text.DecimalFormat;

class ClassListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Starts as an empty array so getItemCount returns 0 before the first load.
     */
    private ClassListModel.Classes[] classes = new ClassListModel.Classes[0];
    final ClassListActivity activity;

    public ClassListAdapter(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return classes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindClass((ClassViewHolder) holder, i);
    }

    public void bindClass(ClassViewHolder holder, int position) {
        ClassListModel.Classes classModel = classes[position];
        holder.nameView.setText(classModel.className);
        // The pattern always keeps two decimals and at least one integer digit, so 12.5 becomes
        // "12.50" and 0.456 becomes "0.46".
        holder.priceView.setText(new DecimalFormat("######0.00").format(classModel.price));
        holder.studentNumView.setText(String.valueOf(classModel.studentNum));
        if (StringUtils.isEmpty(classModel.note)) {
            holder.noteView.setVisibility(View.GONE);
        } else {
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setText(classModel.note);
        }
        // With no lessons the bar is emptied and a gray placeholder is shown, which avoids a
        // division by zero in the percentage below.
        if (classModel.lessonNum == 0) {
            holder.progressBar.setProgress(0);
            holder.progressTextView.setText(R.string.no_lesson_st);
            holder.progressTextView.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
        } else {
            // The ratio is taken in double and truncated by the int cast, so 2 finished of 3
            // lessons gives 66, not 67.
            holder.progressBar.setProgress((int) ((double) classModel.finishedLessonNum / classModel.lessonNum * 100));
            holder.progressTextView.setText(activity.getString(R.string.label_finished_lesson) + classModel.finishedLessonNum +
                    activity.getString(R.string.label_lesson_total) + classModel.lessonNum);
            holder.progressTextView.setTextColor(activity.getResources().getColor(R.color.color_progress_lesson));
        }
        // The tag is rewritten on every bind, so a recycled row always opens the class it
        // currently shows.
        holder.itemView.setTag(classModel);
    }

    public void setClasses(ClassListModel.Classes[] classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    public ClassViewHolder newHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.item_class_info, parent, false);
        view.setOnClickListener(this);
        return new ClassViewHolder(activity, view);
    }

    @Override
    public void onClick(View v) {
        ClassListModel.Classes classModel = (ClassListModel.Classes) v.getTag();
        Bundle data = new Bundle();
        data.putInt(ApiUrls.EXTRA_CLASS_ID, classModel.classId);
        data.putString(ApiUrls.EXTRA_CLASS_NAME, classModel.className);
        IntentExtras.startActivityWithExtras(activity.context, ClassInfoActivity.class, data);
    }
}
