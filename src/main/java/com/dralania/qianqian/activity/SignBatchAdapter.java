/*
 * Shows the students of a lesson, each with a check box, and lets the user mark any number of them
 * for batch sign-in. Checked state lives in the activity's checkedItems, keyed by row position and
 * created by the constructor. setStudents clears it. A row tap flips one entry and tells the
 * activity through updateSelectionState. getSelectedStudentIds and countSelected read the state
 * back.
 */
package com.dralania.qianqian.activity;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.model2.LessonSigninModel;

import java.util.ArrayList;

class SignBatchAdapter extends android.support.v7.widget.RecyclerView.Adapter
    implements android.view.View.OnClickListener
{

    final SignBatchActivity activity;
    private LessonSigninModel.Student[] students;

    final int[] getSelectedStudentIds()
    {
        // Ids go into a list first because the number of checked rows is only known after the
        // scan, then they are copied to an int array. For example, rows 0 and 2 checked give the
        // ids of students[0] and students[2], in that order.
        ArrayList arraylist = new ArrayList();
        int j = activity.checkedItems.size();
        // Index i serves as both the map key and the array position, which relies on the keys
        // 0..n-1 that setStudents writes.
        for (int i = 0; i < j; i++)
        {
            if (activity.checkedItems.get(i))
            {
                arraylist.add(Integer.valueOf(students[i].studentId));
            }
        }

        int[] ids = new int[arraylist.size()];
        for (int k = 0; k < arraylist.size(); k++)
        {
            ids[k] = ((Integer)arraylist.get(k)).intValue();
        }

        return ids;
    }

    final int countSelected()
    {
        int i = 0;
        int k = activity.checkedItems.size();
        for (int j = 0; j < k; j++)
        {
            if (activity.checkedItems.get(j))
            {
                i++;
            }
        }

        return i;
    }

    @Override
    public int getItemCount()
    {
        return students.length;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(0x7f040073, viewgroup, false);
        view.setOnClickListener(this);
        return new SignBatchViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int i)
    {
        SignBatchViewHolder signbatchviewholder = (SignBatchViewHolder)holder;
        LessonSigninModel.Student student = students[i];
        signbatchviewholder.imageView.setImageUrl(student.headImgUrl);
        signbatchviewholder.checkBox.setChecked(activity.checkedItems.get(i));
        signbatchviewholder.nameView.setText(student.name);
        holder.itemView.setTag(Integer.valueOf(i));
    }

    public void setStudents(LessonSigninModel.Student[] newStudents)
    {
        students = newStudents;
        int j = newStudents.length;
        for (int i = 0; i < j; i++)
        {
            // Every row starts unchecked whenever a new student array arrives.
            activity.checkedItems.put(i, false);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        activity.checkedItems.put(i, !activity.checkedItems.get(i));
        // Only the tapped row is redrawn, since no other row's state changes.
        notifyItemChanged(i);
        activity.updateSelectionState();
    }

    public SignBatchAdapter(SignBatchActivity signbatchactivity)
    {
        super();
        students = new LessonSigninModel.Student[0];
        activity = signbatchactivity;
        signbatchactivity.checkedItems = new SparseBooleanArray();
    }
}
