/*
 * Edits a class's name, grade and remark. onCreate reads the class id and fetches the current
 * class info behind a loading dialog handed to ClassInfoCallback. Saving from the right button
 * validates the trimmed name, then requires a non-empty grade. It then sends all three values with
 * EditClassCallback, which also receives the new name.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;

/**
 * 修改班级信息界面
 */
public class EditClassActivity extends BaseActivity {

    private static final String TAG = EditClassActivity.class.getSimpleName();

    /**
     * Defaults to 0 when neither the saved state nor the intent supplies a value, and is saved
     * again in onSaveInstanceState.
     */
    private int classId;
    ClearEditText nameInput;
    ClearEditText gradeInput;
    ClearEditText remarkInput;

    private void loadClassInfo() {
        Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading);
        loadingDialog.show();
        ClassApi.getClassInfo(classId, new ClassInfoCallback(this, loadingDialog));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_class;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Checking stops at the first failure with a toast. The remark is optional and is sent as
        // typed; unlike the name, the grade and remark are not trimmed.
        if (view.getId() == rightButton.getId()) {
            String name = nameInput.getText().toString().trim();
            String error = Validator.validateUsername(context, name);
            if (error != null) {
                ToastUtils.showToast(context, error);
            } else {
                String grade = gradeInput.getText().toString();
                if (StringUtils.isEmpty(grade)) {
                    ToastUtils.showToast(context, R.string.please_input_class_grade);
                } else {
                    String remark = remarkInput.getText().toString();
                    Dialog dlg = DialogFactory.createLoadingDialog(context, R.string.class_edit_doing);
                    dlg.show();
                    // The trimmed name goes to the callback as well as to the request.
                    ClassApi.updateClass(classId, name, grade, remark, new EditClassCallback(this, dlg, name));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        setTitle(getString(R.string.class_edit));
        rightButton.setText(R.string.save);

        // The name field uses the code_input view id.
        nameInput = (ClearEditText) findViewById(R.id.code_input);
        gradeInput = (ClearEditText) findViewById(R.id.grade_input);
        remarkInput = (ClearEditText) findViewById(R.id.remark_input);

        loadClassInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        super.onSaveInstanceState(outState);
    }
}
