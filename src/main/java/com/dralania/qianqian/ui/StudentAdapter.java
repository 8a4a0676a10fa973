/*
 * Shows a course's students as grid cells followed by one "add student" cell, all sharing one
 * layout and one view type. StudentListCallback builds a new instance for each loaded list. Each
 * student cell carries its student as the view tag and the add cell carries null, which onClick
 * uses to choose between the student details screen and the student search screen.
 */
package com.dralania.qianqian.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.activity.SearchStudentActivity;
import com.dralania.qianqian.activity.StudentInfoActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.StudentListModel;
import com.dralania.qianqian.util.IntentExtras;

class StudentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final StudentListFragment fragment;
    /**
     * Must be non-null, since getItemCount and bindStudent read its length.
     */
    private StudentListModel.Student[] students;

    public StudentAdapter(StudentListFragment fragment, StudentListModel.Student[] students) {
        this.fragment = fragment;
        this.students = students;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add entry: 5 students give 6 cells, with the add cell at position
        // 5.
        return students.length + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is not used when creating holders.
        return createStudentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createStudentViewHolder, so the cast always holds.
        bindStudent((StudentViewHolder) holder, position);
    }

    public void bindStudent(StudentViewHolder vh, int position) {
        // the cell after the last student is the "add student" entry
        if (position == students.length) {
            vh.avatar.setImageResId(R.drawable.add);
            vh.nameText.setText(R.string.add_student);
            // Clearing the tag matters because holders are recycled and may still carry a student
            // from an earlier bind.
            vh.itemView.setTag(null);
        } else {
            StudentListModel.Student l = students[position];
            vh.avatar.setImageUrl(l.headImgUrl);
            vh.nameText.setText(l.name);
            vh.itemView.setTag(students[position]);
        }
    }

    public StudentViewHolder createStudentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_student, parent, false);
        // The adapter handles taps for every cell.
        view.setOnClickListener(this);
        return new StudentViewHolder(fragment, view);
    }

    @Override
    public void onClick(View v) {
        // Add cell: opens SearchStudentActivity in add-to-class mode with the course id and name.
        if (v.getTag() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ApiUrls.EXTRA_IS_ADD_CLASS, true);
            bundle.putInt(ApiUrls.EXTRA_CLASS_ID, fragment.courseId);
            bundle.putString(ApiUrls.EXTRA_CLASS_NAME, fragment.title);
            IntentExtras.startActivityWithExtras(fragment.activity, SearchStudentActivity.class, bundle);
        } else {
            // Student cell: opens StudentInfoActivity with the course id and this student's id.
            StudentListModel.Student l = (StudentListModel.Student) v.getTag();
            Bundle b = new Bundle();
            b.putInt(ApiUrls.EXTRA_CLASS_ID, fragment.courseId);
            b.putInt(ApiUrls.EXTRA_STUDENT_ID, l.studentId);
            IntentExtras.startActivityWithExtras(fragment.activity, StudentInfoActivity.class, b);
        }
    }
}
