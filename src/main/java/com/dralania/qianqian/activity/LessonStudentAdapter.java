/*
 * Lays out a lesson's students as avatar tiles in a RecyclerView, followed by one extra tile for
 * adding a student. Binding tags each tile's view with its Student, or with null for the add tile.
 * One click handler, set on every inflated view, reads that tag to choose between opening
 * SearchStudentActivity and opening SignDetailActivity for the tapped student.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;

class LessonStudentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    final LessonInfoActivity activity;
    /**
     * This array must not be null, because getItemCount reads its length directly.
     */
    private LessonSigninModel.Student[] students;

    public LessonStudentAdapter(LessonInfoActivity activity, LessonSigninModel.Student[] students) {
        super();
        this.activity = activity;
        this.students = students;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of students, for the trailing add tile; with 5
        // students, positions 0 to 4 are students and 5 is the add tile.
        return students.length + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StudentAvatarHolder) holder, position);
    }

    public void bindHolder(StudentAvatarHolder holder, int position) {
        // The last position is the add tile. Its tag is cleared because a recycled holder may
        // still carry a Student tag from an earlier bind, and onClick would then open that student
        // instead.
        if (position == students.length) {
            holder.avatar.setImageResId(R.drawable.icon_add_student);
            holder.badgeIcon.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.nameView.setText(R.string.label_add_student);
            holder.itemView.setTag(null);
        }
        else {
            final LessonSigninModel.Student student = students[position];
            holder.avatar.setImageUrl(student.headImgUrl);
            // INVISIBLE keeps the badge's space reserved, unlike the note icon, which becomes GONE
            // when the note is empty.
            holder.badgeIcon.setVisibility(student.signin ? View.VISIBLE : View.INVISIBLE);
            holder.statusIcon.setVisibility(!StringUtils.isNotEmpty(student.note) ? View.GONE : View.VISIBLE);
            holder.nameView.setText(student.name);
            holder.itemView.setTag(student);
        }
    }

    public StudentAvatarHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_avatar, parent, false);
        // The adapter itself listens to every tile, so which tile was clicked is known only from
        // its tag.
        v.setOnClickListener(this);
        return new StudentAvatarHolder(activity, v);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            // add student
            Bundle args = new Bundle();
            // The add-student screen gets the activity's class and lesson details, with the
            // add-class flag set to false.
            args.putBoolean(ApiUrls.EXTRA_IS_ADD_CLASS, false);
            args.putInt(ApiUrls.EXTRA_CLASS_ID, activity.classId);
            args.putString(ApiUrls.EXTRA_CLASS_NAME, activity.title);
            args.putInt(ApiUrls.EXTRA_LESSON_ID, activity.lessonId);
            args.putInt(ApiUrls.EXTRA_LESSON_NO, activity.lessonNo);
            IntentExtras.startActivityWithExtras(activity.context, SearchStudentActivity.class, args);
        }
        else {
            final LessonSigninModel.Student student = (LessonSigninModel.Student) v.getTag();
            Bundle args = new Bundle();
            args.putInt(ApiUrls.EXTRA_LESSON_ID, activity.lessonId);
            args.putInt(ApiUrls.EXTRA_CLASS_ID, activity.classId);
            args.putInt(ApiUrls.EXTRA_STUDENT_ID, student.studentId);
            IntentExtras.startActivityWithExtras(activity.context, SignDetailActivity.class, args);
        }
    }

}
