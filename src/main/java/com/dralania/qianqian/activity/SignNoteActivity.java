/*
 * Edits the note of one sign-in record. The note arrives from SignDetailActivity along with the
 * record and student ids, and it is placed in an edit box. Tapping the title bar's right button,
 * labelled 完成, sends the box text through SigninApi.updateSigninNote with a SignNoteSubmitCallback
 * that holds this activity.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.util.IntentExtras;

public class SignNoteActivity extends BaseActivity {
    private static final String tag = SignNoteActivity.class.getSimpleName();
    EditText noteEdit;
    private int recordId;
    private int studentId;
    /**
     * The note as received; edits live only in noteEdit.
     */
    private String note;

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_note;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            // The text is sent as typed, so an empty box submits an empty note.
            String noteString = noteEdit.getText().toString();
            SigninApi.updateSigninNote(studentId, recordId, noteString, new SignNoteSubmitCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("备注");
        rightButton.setText("完成");
        recordId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, 0);
        studentId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_ID, 0);
        note = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_SIGN_NOTE);

        noteEdit = (EditText) findViewById(R.id.sign_note_edit);
        noteEdit.setText(note);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, recordId);
        outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
        // Saves the note as it was received, not the current text of the edit box.
        outState.putString(ApiUrls.EXTRA_SIGN_NOTE, note);
        super.onSaveInstanceState(outState);
    }
}
