/*
 * Shows a course's lessons as a vertical list followed by one "add lesson" footer row, and turns
 * taps into activity launches. LessonListFragment creates it empty and LessonListCallback fills it
 * through setLessons, which also records the load time used to label lessons as not yet started.
 * Each lesson row carries its lesson as the view tag while the footer carries null, so onClick can
 * tell the two apart.
 */
package com.dralania.qianqian.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.activity.AddLessonActivity;
import com.dralania.qianqian.activity.LessonInfoActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.LessonListModel;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.IntentExtras;

import java.util.Date;

class LessonAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final LessonListFragment fragment;
    /**
     * Starts as an empty array rather than null, so before the first load the list shows just the
     * footer.
     */
    private LessonListModel.Lesson[] lessons = new LessonListModel.Lesson[0];
    /**
     * Null until the first setLessons; it is read only when binding lesson rows, which can exist
     * only after a load.
     */
    private Date loadTime;

    public LessonAdapter(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The footer is always the last position: with 3 lessons, positions 0 to 2 are lessons and 3
     * is the footer.
     */
    private boolean isFooter(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty lesson array still gives one row.
        return lessons.length + 1;
    }

    // 1: lesson row, 2: trailing "add lesson" row
    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1 or 2, but getItemViewType returns only those two.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lesson, parent, false);
            // The adapter itself handles taps for both row kinds and tells them apart by the view
            // tag.
            view.setOnClickListener(this);
            viewHolder = new LessonViewHolder(fragment, view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tail_lesson, parent, false);
            view.setOnClickListener(this);
            viewHolder = new AddLessonViewHolder(fragment, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LessonViewHolder) {
            // Lesson rows occupy positions 0 to length-1, so the position indexes the array
            // directly.
            LessonListModel.Lesson lesson = lessons[position];
            LessonViewHolder li = (LessonViewHolder) holder;
            // lesson times are given in seconds
            Date startTime = new Date(lesson.startTime * 1000L);
            Date endTime = new Date(lesson.endTime * 1000L);
            // Joins the lesson number, the month-day of the start and the start-end clock range
            // from the DateUtils formatters.
            li.timeText.setText("第" + lesson.lessonNo + "节 " + DateUtils.formatChineseMonthDay(startTime) + DateUtils.formatClockTime(startTime) + "-" + DateUtils.formatClockTime(endTime));
            // Compares against the load time, not the current time, so a lesson's label only
            // changes on the next reload; started lessons show signed-in over total, e.g. 12/30.
            if (startTime.getTime() > loadTime.getTime()) {
                li.statusText.setText("未开始");
            } else {
                li.statusText.setText("已签到" + lesson.signinNum + "/" + lesson.studentNum);
            }
            // onClick reads this tag to know which lesson to open.
            li.itemView.setTag(lessons[position]);
        } else if (holder instanceof AddLessonViewHolder) {
            AddLessonViewHolder li = (AddLessonViewHolder) holder;
            // A null tag is the footer marker that makes onClick open the add-lesson screen.
            li.itemView.setTag(null);
        }
    }

    public void setLessons(LessonListModel.Lesson[] lessons) {
        this.lessons = lessons;
        // Stamped here so the not-started test in onBindViewHolder refers to when this data
        // arrived.
        loadTime = new Date();
        // The whole array is replaced, so every row is rebound rather than diffed.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Footer tap: AddLessonActivity gets only the course id.
        if (v.getTag() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ApiUrls.EXTRA_CLASS_ID, fragment.courseId);
            IntentExtras.startActivityWithExtras(fragment.activity, AddLessonActivity.class, bundle);
        } else {
            // Lesson tap: LessonInfoActivity gets this lesson's id plus the course id and name
            // held by the fragment.
            LessonListModel.Lesson l = (LessonListModel.Lesson) v.getTag();
            Bundle b = new Bundle();
            b.putInt(ApiUrls.EXTRA_LESSON_ID, l.lessonId);
            b.putInt(ApiUrls.EXTRA_CLASS_ID, fragment.courseId);
            b.putString(ApiUrls.EXTRA_CLASS_NAME, fragment.title);
            IntentExtras.startActivityWithExtras(fragment.activity, LessonInfoActivity.class, b);
        }
    }
}
