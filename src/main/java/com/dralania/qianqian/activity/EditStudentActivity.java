/*
 * Renames one student. The id and current name come from the launch extras or the saved state. On
 * Save, the trimmed text is validated as a nickname; an error message is shown as a toast, and a
 * valid name is sent to StudentApi.setStudentNick while a loading dialog is visible. The dialog is
 * handed to SetStudentNickCallback together with the activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.StudentApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;

public class EditStudentActivity extends BaseActivity {

    private static final String TAG = EditStudentActivity.class.getSimpleName();

    private ClearEditText nameEdit;

    private int studentId;

    private String studentName;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads, so the id and the original name survive
        // recreation.
        outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
        outState.putString(ApiUrls.EXTRA_STUDENT_NAME, studentName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentId = IntentExtras.readIntExtra(context, savedInstanceState,
                ApiUrls.EXTRA_STUDENT_ID, 0);
        studentName = IntentExtras.readStringExtra(context, savedInstanceState,
                ApiUrls.EXTRA_STUDENT_NAME);

        setTitle(getString(R.string.title_activity_student_edit));
        nameEdit = (ClearEditText) findViewById(R.id.student_name_edit);
        rightButton.setText(R.string.label_save);

        nameEdit.setText(studentName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == rightButton.getId()) {
            // Trimming comes before validation, so spaces at either end are neither checked nor
            // sent.
            String nick = nameEdit.getText().toString().trim();
            // A null result means the name passed. Otherwise the result is the message to show,
            // and nothing is sent.
            String msg = Validator.validateNickname(context, nick);
            if (msg != null) {
                ToastUtils.showToast(context, msg);
            } else {
                updateStudentName(nick);
            }
        }
    }

    private void updateStudentName(final String nick) {
        // The dialog is held only in a local variable and in the callback, so dismissing it
        // depends on SetStudentNickCallback.
        final Dialog progressDialog = DialogFactory.createLoadingDialog(
                context, R.string.msg_saving);
        progressDialog.show();
        StudentApi.setStudentNick(studentId, nick, new SetStudentNickCallback(this,
                progressDialog));
    }
}
