/*
 * Student detail screen for one class, shown as a vertical RecyclerView list. onCreate reads the
 * class and student ids and loads the student's class record behind a loading dialog. The same
 * reload runs whenever a lesson sign-in, student change or quit-class event arrives. The right
 * title button opens a popup menu for editing, revoking a quit or removing the student, and
 * onResult and onActivityResult drive an avatar pick, crop and upload. Each network action shows
 * its own loading dialog and hands it to its callback together with this activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.baijiahulian.cropper.CropImageActivity;
import com.baijiahulian.cropper.CropPicItem;
import com.baijiahulian.cropper.CropShapeType;
import com.baijiahulian.cropper.ImageSourceType;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.api.StudentApi;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.bean.LessonSignedInEvent;
import com.dralania.qianqian.bean.StudentQuitClassEvent;
import com.dralania.qianqian.listener.IntCallback;
import com.dralania.qianqian.model2.StudentClassModel;
import com.dralania.qianqian.model2.StudentClassModel.Classes;
import com.dralania.qianqian.model2.StudentClassModel.Lesson;
import com.dralania.qianqian.model2.StudentClassModel.Student;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ListDividerDecoration;
import com.dralania.qianqian.util.PopupUtils;

import java.io.File;
import java.util.ArrayList;

public class StudentInfoActivity extends BaseActivity implements IntCallback {
    private static final String tag = StudentInfoActivity.class.getSimpleName();
    StudentClassModel.Student studentModel;
    String studentRemark;
    StudentClassModel.Classes classModel;
    StudentClassModel.Classes[] classModels;
    RecyclerView recyclerView;
    StudentInfoAdapter classAdapter;
    StudentHeaderViewHolder lessonAdapter;
    int studentId;
    int classId;
    /**
     * Lesson number the list starts from; 0 means every lesson is shown.
     */
    int lessonNoFilter;
    /**
     * Created on first use and reused after that.
     */
    PopupWindow actionPopup;

    final void updateStudentRemark(String newRemark) {
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.modifying_note);
        dialog.show();
        StudentApi.setStudentHeadImg(studentId, newRemark, new SetHeadImgCallback(this, dialog, newRemark));
    }

    private void loadSignRecords() {
        // Every call creates and shows a new loading dialog, and the callback is given this
        // activity and that dialog.
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.pulling_sign_record);
        dialog.show();
        StudentApi.getStudentClass(studentId, classId, new StudentClassLoadCallback(this, dialog));
    }

    /**
     * Revoke and force-quit take the class id first and the student id second, the reverse of the
     * order getStudentClass uses.
     */
    final void revokeQuitClass() {
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.doing_reattend_course);
        dialog.show();
        StudentApi.revokeQuitClass(classId, studentId, new RevokeQuitClassCallback(this, dialog));
    }

    final void deleteStudentFromClass() {
        Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.doing_force_quit);
        dialog.show();
        StudentApi.forceQuitClass(classId, studentId, new DelStudentCallback(this, dialog));
    }

    /**
     * With no filter, the model's own array is returned. Otherwise lessons are kept from the first
     * one whose number equals the filter through to the end of the array, in order: numbers
     * 1,2,3,4,5 with filter 3 give 3,4,5. If no lesson matches, the result is an empty array.
     */
    final StudentClassModel.Lesson[] getFilteredLessons() {
        StudentClassModel.Lesson[] lessons;
        if (lessonNoFilter == 0) {
            lessons = classModel.lessons;
        } else {
            ArrayList<StudentClassModel.Lesson> filtered = new ArrayList<>();
            boolean begin = false;
            for (StudentClassModel.Lesson lesson : classModel.lessons) {
                // Once begin is set, every later lesson is kept even if its number differs.
                if (begin || lesson.lessonNo == lessonNoFilter) {
                    begin = true;
                    filtered.add(lesson);
                }
            }
            lessons = filtered.toArray(new StudentClassModel.Lesson[0]);
        }
        return lessons;
    }

    private void showActionMenu() {
        // Listeners are bound only when the popup is first built, so later shows reuse the same
        // buttons and handlers.
        if (actionPopup == null) {
            actionPopup = PopupUtils.createPopupWindow(context);
            Button button1 = (Button) actionPopup.getContentView().findViewById(R.id.student_modify);
            Button button2 = (Button) actionPopup.getContentView().findViewById(R.id.student_callback);
            Button button3 = (Button) actionPopup.getContentView().findViewById(R.id.student_delete);
            button1.setOnClickListener(new EditStudentClickListener(this));
            button2.setOnClickListener(new StudentInfoMenuClickListener(this));
            button3.setOnClickListener(new ConfirmDialogClickListener(this));
        }
        actionPopup.showAsDropDown(rightButton);
    }

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    public void onResult(int index) {
        if (index == 0) {
            CropImageActivity.start(context, ImageSourceType.TYPE_CHOOSE_FROM_CAMERA, CropShapeType.TYPE_CROP_IMAGE_SQUARE);
        } else if (index == 1) {
            CropImageActivity.start(context, ImageSourceType.TYPE_CHOOSE_FROM_ALBUM, CropShapeType.TYPE_CROP_IMAGE_SQUARE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9999:
                    // The cropped picture's path is read from the KEY_CROP_ITEM extra and the file
                    // at that path is uploaded. This step requires data and its crop item to be
                    // non-null.
                    CropPicItem item = (CropPicItem) data.getSerializableExtra("KEY_CROP_ITEM");
                    Dialog dialog = DialogFactory.createLoadingDialog(context, R.string.label_doing_upload);
                    dialog.show();
                    OrgApi.uploadFile(new File(item.path), new UploadCallback(this, dialog));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            showActionMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids default to 0 when absent and are saved again in onSaveInstanceState.
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        studentId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_ID, 0);

        setTitle(getString(R.string.title_student_info));

        recyclerView = (RecyclerView) findViewById(R.id.student_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1));

        // The first load happens here; later loads come from the event handlers below.
        loadSignRecords();
    }

    /**
     * Each of these three events triggers a full reload with a fresh loading dialog.
     */
    public void onEventMainThread(LessonSignedInEvent event) {
        loadSignRecords();
    }

    public void onEventMainThread(StudentChangedEvent event) {
        loadSignRecords();
    }

    public void onEventMainThread(StudentQuitClassEvent event) {
        loadSignRecords();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
        super.onSaveInstanceState(outState);
    }


}
