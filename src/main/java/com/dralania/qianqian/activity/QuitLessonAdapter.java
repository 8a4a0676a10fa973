/*
 * Lists the lessons a student can leave a class from and lets a single one be chosen. Selection
 * lives in the activity's checkedItems, a SparseBooleanArray keyed by row position, which the
 * constructor creates. setLessons fills it with only row 0 checked, a row tap moves the one true
 * flag, and getSelectedLesson reads it back. Each row view carries its position as a tag, so the
 * shared click handler knows which row was hit.
 */
package com.dralania.qianqian.activity;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.model2.StudentClassModel;
import com.dralania.qianqian.util.DateUtils;

import java.util.Date;

class QuitLessonAdapter extends android.support.v7.widget.RecyclerView.Adapter
    implements android.view.View.OnClickListener
{

    final QuitClassActivity activity;
    private StudentClassModel.Lesson[] lessons;

    final StudentClassModel.Lesson getSelectedLesson()
    {
        // keys are the positions 0..n-1, so the value index is the lesson position
        int i = activity.checkedItems.indexOfValue(true);
        if (i == -1)
        {
            return null;
        } else
        {
            return lessons[i];
        }
    }

    @Override
    public int getItemCount()
    {
        return lessons.length;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int i)
    {
        bindLesson((QuitClassViewHolder)holder, i);
    }

    public void bindLesson(QuitClassViewHolder holder, int i)
    {
        StudentClassModel.Lesson lesson = lessons[i];
        // The long cast comes before the multiply, so a start time of 1500000000 seconds becomes
        // 1500000000000 milliseconds without int overflow.
        Date date = new Date((long)lesson.startTime * 1000L);
        holder.timeView.setText(DateUtils.formatChineseDateTime(date) + "(\u7B2C" + lesson.lessonNo + "\u8282)\u540E");
        int visibility;
        if (activity.checkedItems.get(i))
        {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the check image's
            // space, so unchecked rows stay aligned.
            visibility = 0;
        } else
        {
            visibility = 4;
        }
        holder.checkView.setVisibility(visibility);
        // The row position stored here is read back in onClick.
        holder.itemView.setTag(Integer.valueOf(i));
    }

    public void setLessons(StudentClassModel.Lesson[] newLessons)
    {
        lessons = newLessons;
        int j = newLessons.length;
        for (int i = 0; i < j; i++)
        {
            // Only position 0 starts checked, so the first lesson is the default choice.
            activity.checkedItems.put(i, i == 0);
        }

        notifyDataSetChanged();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return newHolder(viewgroup, i);
    }

    public QuitClassViewHolder newHolder(ViewGroup viewgroup, int i)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(0x7f040072, viewgroup, false);
        view.setOnClickListener(this);
        return new QuitClassViewHolder(activity, view);
    }

    @Override
    public void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        // Tapping the row that is already checked does nothing, so a tap cannot empty the
        // selection.
        if (!activity.checkedItems.get(i))
        {
            int j = activity.checkedItems.indexOfValue(true);
            activity.checkedItems.put(j, false);
            activity.checkedItems.put(i, true);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public QuitLessonAdapter(QuitClassActivity quitclassactivity)
    {
        super();
        lessons = new StudentClassModel.Lesson[0];
        activity = quitclassactivity;
        quitclassactivity.checkedItems = new SparseBooleanArray();
    }
}
