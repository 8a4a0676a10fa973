/*
 * Shows one lesson and its students in a four-column grid. On create, and again whenever a
 * LessonChangedEvent, LessonSignedInEvent, StudentChangedEvent or TemplateSentEvent reaches its
 * handlers, it calls LessonApi.getLessonInfo with a loading dialog that it hands to
 * LessonInfoLoadCallback. The add button opens QueryTemplateActivity marked as coming from this
 * screen. A more menu, built once, offers edit and delete through listener classes, and
 * deleteLesson and refreshStudents call the lesson API for callbacks that receive this activity.
 * The lesson id, class id and class name survive recreation through onSaveInstanceState.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.api.TypeCodes;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.bean.LessonSignedInEvent;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.bean.TemplateSentEvent;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PopupUtils;

import java.util.Date;

public class LessonInfoActivity extends BaseActivity {

    private static final String TAG = LessonInfoActivity.class.getSimpleName();

    TextView dateText;

    TextView timeText;

    Button addButton;

    TextView statusText;

    TextView countText;

    ProgressBar progressBar;

    RecyclerView recyclerView;

    LessonStudentAdapter adapter;

    PopupWindow moreMenu;

    View titleLayout;

    int lessonId;

    int classId;

    String title;

    Date beginDate;

    Date endDate;

    int lessonNo;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lessonId = IntentExtras.readIntExtra(context, savedInstanceState,
                ApiUrls.EXTRA_LESSON_ID, 0);
        // classId is read and saved under the EXTRA_CLASS_ID key; keep both places in step.
        classId = IntentExtras.readIntExtra(context, savedInstanceState,
                ApiUrls.EXTRA_CLASS_ID, 0);
        title = IntentExtras.readStringExtra(context, savedInstanceState,
                ApiUrls.EXTRA_CLASS_NAME);

        titleLayout = findViewById(R.id.title_layout);
        dateText = (TextView) findViewById(R.id.lesson_date);
        timeText = (TextView) findViewById(R.id.lesson_time);
        addButton = (Button) findViewById(R.id.btn_add);
        statusText = (TextView) findViewById(R.id.lesson_date_status);
        countText = (TextView) findViewById(R.id.tv_student_count);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) findViewById(R.id.lesson_recycler_view);

        // The right title button is hidden here. onClick still sends its taps to showMoreMenu.
        rightButton.setVisibility(View.GONE);

        // The student grid uses four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(
                context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        loadLessonInfo();
    }

    private void loadLessonInfo() {
        Dialog progressDialog = DialogFactory.createLoadingDialog(context,
                R.string.title_progress_dialog_lesson_info);
        progressDialog.show();
        // Every load creates and shows a new loading dialog. Only the callback holds it, so
        // dismissing it depends on LessonInfoLoadCallback.
        LessonApi.getLessonInfo(lessonId, new LessonInfoLoadCallback(this,
                progressDialog));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        outState.putString(ApiUrls.EXTRA_CLASS_NAME, title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            showMoreMenu();
        } else if (v.getId() == addButton.getId()) {
            Bundle extras = new Bundle();
            // FROM_LESSON_INFO tells QueryTemplateActivity which screen opened it;
            // EditLessonActivity sends FROM_EDIT_LESSON instead. Here the lesson id is the only
            // other extra, and no result is requested.
            extras.putInt(ApiUrls.EXTRA_TEMPLATE_TYPE, TypeCodes.FROM_LESSON_INFO);
            extras.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
            IntentExtras.startActivityWithExtras(context,
                    QueryTemplateActivity.class, extras);
        }
    }

    private void showMoreMenu() {
        // The popup is built and its listeners attached only the first time. Later taps show the
        // same instance again.
        if (moreMenu == null) {
            moreMenu = PopupUtils.createMoreMenu(context);
            Button editButton = (Button) moreMenu.getContentView()
                    .findViewById(R.id.btn_edit);
            Button deleteButton = (Button) moreMenu.getContentView()
                    .findViewById(R.id.btn_del);
            editButton.setOnClickListener(new LessonInfoEditClickListener(this));
            deleteButton.setOnClickListener(new LessonInfoDeleteClickListener(this));
        }
        moreMenu.showAsDropDown(rightButton);
    }

    /**
     * EditLessonActivity.onSaveSuccess posts this event. Each of these four handlers reloads the
     * whole lesson info, and each reload shows its own loading dialog.
     */
    public void onEventMainThread(LessonChangedEvent event) {
        loadLessonInfo();
    }

    public void onEventMainThread(LessonSignedInEvent event) {
        loadLessonInfo();
    }

    public void onEventMainThread(StudentChangedEvent event) {
        loadLessonInfo();
    }

    public void onEventMainThread(TemplateSentEvent event) {
        loadLessonInfo();
    }

    final void refreshStudents() {
        // Only the sign-in data is requested, without a loading dialog.
        LessonApi.getLessonSignin(lessonId, new LessonSigninLoadCallback(this));
    }

    final void deleteLesson() {
        // The dialog goes to DelLessonCallback together with the activity, so dismissing it
        // depends on that callback.
        final Dialog progressDialog = DialogFactory.createLoadingDialog(
                context, R.string.tip_deleting);
        progressDialog.show();
        LessonApi.deleteLesson(lessonId, new DelLessonCallback(this,
                progressDialog));
    }
}
