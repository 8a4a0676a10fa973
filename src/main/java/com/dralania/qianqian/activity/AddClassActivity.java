/*
 * Collects a class's name, grade and description and submits them to create a class, or opens the
 * class import screen instead. onCreate binds the three fields and the import button and relabels
 * the inherited right-hand button as the next step. onClick treats that button as submit: it
 * checks the name, then the grade, shows a loading dialog and passes both this activity and the
 * dialog to AddClassCallback along with the request.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;

public class AddClassActivity extends BaseActivity {

    private static final String TAG = AddClassActivity.class.getSimpleName();

    private ClearEditText nameEdit;

    private ClearEditText gradeEdit;

    private ClearEditText descriptionEdit;

    private Button importButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.add_class_title));
        // rightButton is inherited from BaseActivity; onClick below treats a click on it as
        // submit.
        rightButton.setText(R.string.next_step);
        nameEdit = (ClearEditText) findViewById(R.id.add_class_name);
        gradeEdit = (ClearEditText) findViewById(R.id.add_class_grade);
        descriptionEdit = (ClearEditText) findViewById(R.id.add_class_description);
        importButton = (Button) findViewById(R.id.add_class_import);
        importButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the id checks below then choose between submit and import.
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            // Only the name is trimmed before it is checked; grade and description are sent
            // exactly as typed. A non-null string from the validator is the error text, shown as a
            // toast, and it stops submission.
            String name = nameEdit.getText().toString().trim();
            String error = Validator.validateUsername(context, name);
            if (error != null) {
                ToastUtils.showToast(context, error);
                return;
            }

            String grade = gradeEdit.getText().toString();
            // Grade is the only other required field; an empty description is still sent.
            if (StringUtils.isEmpty(grade)) {
                ToastUtils.showToast(context, R.string.add_class_error1);
                return;
            }

            String description = descriptionEdit.getText().toString();

            Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.wait);
            dialog.show();
            ClassApi.addClass(name, grade, description, new AddClassCallback(this, dialog));
        } else if (v.getId() == importButton.getId()) {
            IntentExtras.startActivity(context, ImportClassActivity.class);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
