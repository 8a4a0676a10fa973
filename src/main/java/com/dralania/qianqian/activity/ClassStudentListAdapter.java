/*
 * Feeds a ListView of students. setStudents swaps in the list, getCount reports zero while the
 * list is null, and getView reuses a recycled row's ClassStudentItemHolder through its tag or
 * builds a new one, then binds the student at that position.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralania.qianqian.model2.LessonSigninModel;

import java.util.List;

class ClassStudentListAdapter extends BaseAdapter {

    final MainActivity activity;

    private List<LessonSigninModel.Student> students;

    ClassStudentListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public LessonSigninModel.Student getStudent(int position) {
        if (students == null) {
            return null;
        }
        return students.get(position);
    }

    public void setStudents(List<LessonSigninModel.Student> students) {
        // The list is kept by reference, and this method does not notify the adapter, so the
        // caller has to trigger the redraw.
        this.students = students;
    }

    @Override
    public int getCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return getStudent(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassStudentItemHolder holder = convertView == null ?
                new ClassStudentItemHolder(activity) : (ClassStudentItemHolder) convertView.getTag();

        // bind holder
        holder.bind(students.get(position));

        return holder.rootView;
    }
}
