/*
 * Lets the user add a student to a class by mobile number and name. Typing a phone number of at
 * least two characters queries matching students, and the results appear in a drop-down list under
 * an anchor view. Any edit in either field rechecks whether submit should be enabled. Submit
 * validates the phone, then the trimmed name, and sends the add request with the class id read in
 * onCreate. bindStudent is a second path that binds a student using the lesson id and number as
 * well.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.StudentApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PopupUtils;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;
import com.dralania.qianqian.view.OnTextChangeListener;

public class AddStudentActivity extends BaseActivity
        implements OnTextChangeListener {
    private static final String TAG = AddStudentActivity.class.getSimpleName();

    private int classId;
    private int lessonId;
    private int lessonNo;
    ClearEditText phoneInput;
    ClearEditText codeInput;
    Button submitButton;
    Dialog loadingDialog;
    /**
     * When true, the next phone edit clears the name field without firing its listener and
     * disables submit, then sets this back to false.
     */
    boolean pendingClear = false;
    StudentListAdapter adapter;
    private PopupWindow popupWindow;
    private View popupAnchor;
    private ListView listView;

    /**
     * Sends the bind request with the class id, lesson id and lesson number read in onCreate. The
     * lesson id and number are -1 when the intent carried none.
     */
    void bindStudent(int studentId) {
        StudentApi.bindStudentToClass(classId, studentId, lessonId, lessonNo, new BindClassCallback(this));
    }

    private void addStudent(String mobile, String name) {
        // The dialog is kept in a field rather than handed to AddStudentCallback, which receives
        // only the activity.
        loadingDialog = DialogFactory.createLoadingDialog(context, R.string.request_submit);
        loadingDialog.show();
        StudentApi.addStudentByMobile(classId, mobile, name, new AddStudentCallback(this));
    }

    private void searchStudent(String phone) {
        StudentApi.queryStudentByMobile(phone, new StudentQueryCallback(this, phone));
    }

    /**
     * The popup, adapter and list are built on the first call only and then reused; each call
     * shows the popup again below popupAnchor.
     */
    final void showPopup() {
        if (popupWindow == null) {
            popupWindow = PopupUtils.createListPopup(context);
            adapter = new StudentListAdapter(this);
            listView = (ListView) popupWindow.getContentView().findViewById(R.id.popup_list);
            listView.setAdapter(adapter);
        }
        popupWindow.showAsDropDown(popupAnchor);
    }

    /**
     * Does nothing when the popup was never created or is already hidden.
     */
    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onTextChange(EditText edit) {
        String text = edit.getText().toString();
        if (edit.getId() == phoneInput.getId()) {
            if (StringUtils.isEmpty(text)) {
                dismissPopup();
            } else if (text.length() >= 2) {
                searchStudent(text);
            }
            if (pendingClear) {
                pendingClear = false;
                codeInput.setTextWithoutListener("");
                submitButton.setEnabled(false);
            }
        }
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Example: "13800138000" (11 characters) with the name "Li" enables submit. Ten digits, or
        // eleven digits with an empty name, disable it.
        if (phone.length() == 11 && StringUtils.hasText(code)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The phone is checked first, and a name error appears only once the phone passes. The
        // name is trimmed before both validation and sending.
        if (view.getId() == submitButton.getId()) {
            String phone = phoneInput.getText().toString();
            String error = Validator.validatePhone(context, phone);
            if (error != null) {
                ToastUtils.showToast(context, error);
            } else {
                String name = codeInput.getText().toString().trim();
                error = Validator.validateNickname(context, name);
                if (error != null) {
                    ToastUtils.showToast(context, error);
                } else {
                    addStudent(phone, name);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        lessonId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, -1);
        lessonNo = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_NO, -1);
        setTitle(getString(R.string.student_add));
        phoneInput = (ClearEditText) findViewById(R.id.phone_input);
        popupAnchor = findViewById(R.id.popup_anchor);
        codeInput = (ClearEditText) findViewById(R.id.code_input);
        submitButton = (Button) findViewById(R.id.submit_button);

        phoneInput.setOnTextChangeListener(this);
        codeInput.setOnTextChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
        outState.putInt(ApiUrls.EXTRA_LESSON_NO, lessonNo);
        super.onSaveInstanceState(outState);
    }
}
