/*
 * Supplies the suggestion rows of AddStudentActivity's popup from the students array that
 * StudentQueryCallback passes to setStudents, which swaps the array and refreshes the list. Item
 * ids are simply positions.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralania.qianqian.model2.QueryStudentByMobileModel;

class StudentListAdapter extends BaseAdapter {
    final AddStudentActivity activity;
    private QueryStudentByMobileModel.Student[] students = new QueryStudentByMobileModel.Student[0];

    public StudentListAdapter(AddStudentActivity activity) {
        this.activity = activity;
    }

    public void setStudents(QueryStudentByMobileModel.Student[] students) {
        this.students = students;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return students.length;
    }

    @Override
    public Object getItem(int position) {
        return students[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder = null;
        // A new row builds its own StudentViewHolder, which tags its root view with itself. A
        // recycled row's holder is recovered from that tag, so convertView must be a view this
        // adapter returned.
        if (convertView == null) {
            holder = new StudentViewHolder(activity);
        } else {
            holder = (StudentViewHolder) convertView.getTag();
        }
        holder.bind(students[position]);
        return holder.rootView;
    }
}
