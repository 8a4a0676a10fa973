/*
 * Shows one class with a students tab and a lessons tab, plus buttons that open the class news
 * list and the class report. Both tab fragments are created once in onCreate. Each tab switch
 * gives the chosen fragment the current class id and name before replacing the content panel, and
 * the students tab is shown first. The right button opens a menu whose edit and delete listeners
 * hold this activity, and deleteClass sends the delete request behind a loading dialog. A TextBean
 * with non-empty text renames the title.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassApi;
import com.dralania.qianqian.bean.TextBean;
import com.dralania.qianqian.ui.LessonListFragment;
import com.dralania.qianqian.ui.StudentListFragment;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.FragmentHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PopupUtils;
import com.dralania.qianqian.util.StringUtils;

public class ClassInfoActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = ClassInfoActivity.class.getSimpleName();

    /**
     * Defaults to 0 when no value is supplied.
     */
    int classId;
    private String className;
    private StudentListFragment infoFragment;
    private LessonListFragment otherFragment;
    private RadioGroup radioGroup;
    PopupWindow popupMenu;
    private View newsButton, reportButton;

    private void showFragment(android.support.v4.app.Fragment f) {
        // Arguments are rebuilt on every call, so a fragment shown after a rename receives the
        // updated className.
        Bundle extras = new Bundle();
        extras.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        extras.putString(ApiUrls.EXTRA_CLASS_NAME, className);
        f.setArguments(extras);
        FragmentHelper.replaceFragment(context, R.id.content_panel, f);
    }

    final void deleteClass() {
        Dialog dlg = DialogFactory.createLoadingDialog(context, R.string.quit_class_doing);
        dlg.show();
        ClassApi.deleteClass(classId, new DeleteClassCallback(this, dlg));
    }

    private void showPopup() {
        // The menu and its two listeners are created on the first call only; every call drops the
        // menu below rightButton.
        if (popupMenu == null) {
            popupMenu = PopupUtils.createClassMenuPopup(context);
            Button editButton = (Button) popupMenu.getContentView().findViewById(R.id.edit_button);
            Button deleteButton = (Button) popupMenu.getContentView().findViewById(R.id.delete_button);
            editButton.setOnClickListener(new EditClassClickListener(this));
            deleteButton.setOnClickListener(new DeleteClassClickListener(this));
        }
        popupMenu.showAsDropDown(rightButton);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    public boolean shouldSkipPageStats() {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other checked ids are ignored.
        if (checkedId == R.id.students_tab) {
            showFragment(infoFragment);
        } else if (checkedId == R.id.lesson_tab) {
            showFragment(otherFragment);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == rightButton.getId()) {
            showPopup();
        } else if (view.getId() == newsButton.getId()) {
            // The news list receives only the class id, while the report also receives the name.
            Bundle extras = new Bundle();
            extras.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
            IntentExtras.startActivityWithExtras(context, NewsListActivity.class, extras);
        } else if (view.getId() == reportButton.getId()) {
            Bundle extras = new Bundle();
            extras.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
            extras.putString(ApiUrls.EXTRA_CLASS_NAME, className);
            IntentExtras.startActivityWithExtras(context, ReportActivity.class, extras);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        className = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
        infoFragment = new StudentListFragment();
        otherFragment = new LessonListFragment();
        setTitle(className);
        radioGroup = (RadioGroup) findViewById(R.id.tab_group);
        radioGroup.setOnCheckedChangeListener(this);
        newsButton = findViewById(R.id.news_button);
        reportButton = findViewById(R.id.report_button);
        newsButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        // Shows the students tab directly, without going through onCheckedChanged.
        showFragment(infoFragment);
    }

    public void onEventMainThread(TextBean bean) {
        // An empty text leaves the current name and title unchanged.
        if (!StringUtils.isEmpty(bean.text)) {
            className = bean.text;
            setTitle(className);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        // Saves the className as it currently stands, so a recreated screen keeps the title set by
        // the last TextBean.
        outState.putString(ApiUrls.EXTRA_CLASS_NAME, className);
        super.onSaveInstanceState(outState);
    }
}
