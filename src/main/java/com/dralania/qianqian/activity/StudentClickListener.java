/*
 * Applies a tapped suggestion from AddStudentActivity's popup. The student's name goes into
 * codeInput and the mobile into phoneInput through setTextWithoutListener; then pendingClear is
 * set, the submit button is enabled and the popup is closed.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.model2.QueryStudentByMobileModel;

class StudentClickListener implements View.OnClickListener {
    final StudentViewHolder holder;
    final QueryStudentByMobileModel.Student student;

    StudentClickListener(StudentViewHolder holder, QueryStudentByMobileModel.Student student) {
        this.holder = holder;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        holder.activity.codeInput.setTextWithoutListener(student.name);
        holder.activity.phoneInput.setTextWithoutListener(student.mobile);
        holder.activity.pendingClear = true;
        holder.activity.submitButton.setEnabled(true);
        holder.activity.dismissPopup();
    }
}
