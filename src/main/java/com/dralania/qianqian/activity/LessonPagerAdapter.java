/*
 * Supplies cover-flow cards for the day's lessons held in MainActivity.lessonModel. Each card
 * shows the class name and a line with the lesson number and its start and end clock times.
 * getCount and getLesson read the same lessons array, so an absent model or array means zero
 * cards. Each time a card is built, the adapter also installs a LessonPagerItemClickListener on
 * the activity's dateCoverFlow.
 */
package com.dralania.qianqian.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.model2.SigninDayLessonModel;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.view.fancycoverflow.FancyCoverFlowAdapter;

import java.util.Date;

class LessonPagerAdapter extends FancyCoverFlowAdapter {

    final MainActivity activity;

    LessonPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getCoverFlowItem(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_info, parent, false);
        }

        SigninDayLessonModel.Lesson lesson = getLesson(position);
        TextView unitView = (TextView) itemView.findViewById(R.id.textview_lesson_unit);
        TextView timeView = (TextView) itemView.findViewById(R.id.textview_time_info);

        unitView.setText(lesson.className);
        // classPrefix is only measured, never shown; its length marks where the bracketed lesson
        // number ends inside timePrefix.
        String classPrefix = String.format("[%d]", lesson.lessonNo);
        // startTime and endTime are multiplied by 1000 because Date takes milliseconds, so these
        // fields hold seconds.
        String timePrefix = String.format("第[%d]节课 %s-%s", lesson.lessonNo,
                DateUtils.formatClockTime(new Date(lesson.startTime * 1000L)),
                DateUtils.formatClockTime(new Date(lesson.endTime * 1000L)));
        SpannableString spannable = new SpannableString(timePrefix);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
        // The span starts at index 1, just after the first character. For lessonNo 3, classPrefix
        // is "[3]" (length 3), so indices 1 to 4 cover "[3]" and turn the bracketed number green;
        // a two-digit number widens both strings equally.
        spannable.setSpan(span, 1, classPrefix.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeView.setText(spannable);

        activity.dateCoverFlow.setOnItemClickListener(new LessonPagerItemClickListener(this));
        return itemView;
    }

    public SigninDayLessonModel.Lesson getLesson(int position) {
        if (activity.lessonModel == null || activity.lessonModel.data.lessons == null) {
            return null;
        }
        return activity.lessonModel.data.lessons[position];
    }

    @Override
    public int getCount() {
        if (activity.lessonModel == null || activity.lessonModel.data.lessons == null) {
            return 0;
        }
        return activity.lessonModel.data.lessons.length;
    }

    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
