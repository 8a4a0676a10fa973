/*
 * Binds the student screen's list. Position 0 is a header showing the student and the current
 * class's lesson grid, and each later position is one of the student's other classes. All data
 * comes from fields of StudentInfoActivity (studentModel, classModel, classModels, studentRemark),
 * so these must be filled before the adapter is attached. The adapter is also the click handler
 * for the header buttons and class rows, dispatching by view id. Binding the header writes
 * activity.lessonNoFilter, and creating it writes activity.lessonAdapter.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.BJPicturesBrowserActivity;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ModeCodes;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.model2.StudentClassModel;
import com.dralania.qianqian.model2.StudentClassModel.Classes;
import com.dralania.qianqian.model2.StudentClassModel.Lesson;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class StudentInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final StudentInfoActivity activity;

    StudentInfoAdapter(StudentInfoActivity activity) {
        this.activity = activity;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // One header plus one row per other class; with no other classes the count is 1.
        return activity.classModels.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 an other-class row; onCreateViewHolder branches on these
        // same values.
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_student_header, parent, false);
            // The header holder is kept in activity.lessonAdapter so RevokeQuitClassCallback can
            // change its quit views without a rebind.
            activity.lessonAdapter = new StudentHeaderViewHolder(activity, itemView);
            holder = activity.lessonAdapter;
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_student_class, parent, false);
            // All rows share this adapter as their listener. onClick recognises a row by
            // R.id.class_item and reads the class from the tag set when the row is bound.
            itemView.setOnClickListener(this);
            holder = new OtherClassViewHolder(activity, itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        if (vh instanceof StudentHeaderViewHolder) {
            StudentHeaderViewHolder lessonHolder = (StudentHeaderViewHolder) vh;

            // A non-empty studentRemark holds a head image URL set after an upload, and it takes
            // precedence over the server's headImgUrl.
            if (StringUtils.isNotEmpty(activity.studentRemark)) {
                lessonHolder.headImage.setImageUrl(activity.studentRemark);
            } else {
                lessonHolder.headImage.setImageUrl(activity.studentModel.headImgUrl);
            }

            lessonHolder.headImage.setOnClickListener(this);
            lessonHolder.nameText.setText(activity.studentModel.name);
            lessonHolder.callButton.setOnClickListener(this);
            lessonHolder.mobileText.setText(activity.studentModel.mobile);
            lessonHolder.classNameText.setText(activity.classModel.className);
            Lesson[] lessonArr = activity.classModel.lessons;
            int len = lessonArr.length;
            int signedCount = 0;
            List<Integer> passedLessonIds = new ArrayList<Integer>();
            List<Integer> leaveLessonIds = new ArrayList<Integer>();
            // quitLessonNo stays 0 unless a lesson's id equals lessonIdForQuitClass; then it
            // becomes that lesson's number.
            int quitLessonNo = 0;
            int quitedLessonId = activity.classModel.lessonIdForQuitClass;
            int lastJoinedLessonId = activity.classModel.lessonIdForLastJoinClass;
            // One pass collects the signed and on-leave lesson ids, counts both kinds as signed,
            // and updates lessonNoFilter. lessonNoFilter ends as the lessonNo of the last lesson,
            // in array order, that is the last-joined lesson, signed or on leave. For example,
            // lessons 1-5 with lesson 2 signed and lesson 4 last joined give 4. If no lesson
            // qualifies, lessonNoFilter keeps its previous value.
            for (Lesson lesson : lessonArr) {
                quitLessonNo = quitedLessonId == lesson.lessonId ? lesson.lessonNo
                        : quitLessonNo;
                if (lastJoinedLessonId == lesson.lessonId) {
                    activity.lessonNoFilter = lesson.lessonNo;
                }
                if (lesson.signinState == ModeCodes.STATE_SIGNED) {
                    passedLessonIds.add(lesson.lessonId);
                    signedCount++;
                    activity.lessonNoFilter = lesson.lessonNo;
                } else if (lesson.signinState == ModeCodes.STATE_LEAVE) {
                    leaveLessonIds.add(lesson.lessonId);
                    signedCount++;
                    activity.lessonNoFilter = lesson.lessonNo;
                }
            }
            // On-leave lessons count toward the total: 3 signed and 1 on leave out of 10 lessons
            // show 4/10.
            final String signedStr = "已签到" + signedCount + "/" + len;
            lessonHolder.signedCountText.setText(signedStr);
            int padCount = len;
            // A rebound header (notifyItemChanged) must not keep the cells of the last bind.
            lessonHolder.lessonGrid.removeAllViews();
            // The cell count is rounded up to a multiple of four. With 10 lessons, 10 % 4 = 2, so
            // 2 blank cells are added for 12 in all; 8 lessons get no padding.
            if (len % 4 != 0) {
                padCount += (4 - len % 4);
            }
            for (int i = 1; i <= padCount; i++) {
                // Cells past the last lesson are INVISIBLE placeholders, so they still take up
                // space in the grid.
                if (i > len) {
                    View view = LayoutInflater.from(activity.context).inflate(
                            R.layout.view_grid_lesson, lessonHolder.lessonGrid, false);
                    view.setVisibility(View.INVISIBLE);
                    lessonHolder.lessonGrid.addView(view);
                } else {
                    // Cell i shows array entry i-1 and is labelled with its position i, not with
                    // lesson.lessonNo.
                    int lessonId = lessonArr[i - 1].lessonId;
                    boolean signedNote = lessonArr[i - 1].noted;
                    boolean passed = passedLessonIds.contains(lessonId);
                    boolean leave = leaveLessonIds.contains(lessonId);
                    // Signed and on-leave lessons share the signed layout and differ only in their
                    // icon. The note marker shows whenever the lesson has noted set.
                    if (passed || leave) {
                        View view = LayoutInflater.from(activity.context).inflate(
                                R.layout.view_grid_signed_lesson, lessonHolder.lessonGrid,
                                false);
                        View rootView = view.findViewById(R.id.root);
                        TextView lessonNumText = (TextView) view
                                .findViewById(R.id.signed_count_text);
                        ImageView noteView = (ImageView) view.findViewById(R.id.note_image);
                        ImageView signedView = (ImageView) view
                                .findViewById(R.id.lesson_img);
                        lessonNumText.setText(String.valueOf(i));
                        noteView.setVisibility(signedNote ? View.VISIBLE : View.GONE);
                        int signedImageResId = passed ? R.mipmap.icon_signed
                                : R.mipmap.icon_attendance;
                        signedView.setImageResource(signedImageResId);
                        // The grid is rebuilt on every bind, so each cell gets a new listener
                        // carrying its lesson id.
                        rootView.setOnClickListener(new SignedLessonClickListener(this,
                                lessonId));
                        lessonHolder.lessonGrid.addView(view);
                    } else {
                        View view = LayoutInflater.from(activity.context).inflate(
                                R.layout.view_grid_lesson, lessonHolder.lessonGrid, false);
                        View rootView = view.findViewById(R.id.root);
                        TextView lessonNumText = (TextView) view
                                .findViewById(R.id.signed_count_text);
                        ImageView noteView = (ImageView) view.findViewById(R.id.note_image);
                        lessonNumText.setText(String.valueOf(i));
                        noteView.setVisibility(signedNote ? View.VISIBLE : View.GONE);
                        rootView.setOnClickListener(new UnsignedLessonClickListener(this,
                                lessonId));
                        lessonHolder.lessonGrid.addView(view);
                    }
                }
            }
            // With no lessons both quit controls are hidden, and the action and quit buttons get
            // no listeners.
            if (len == 0) {
                lessonHolder.quitedView.setVisibility(View.GONE);
                lessonHolder.quitButton.setVisibility(View.GONE);
            } else {
                // A positive lessonIdForQuitClass means the student has quit, so the notice with
                // the quit lesson number replaces the quit button. If that id matched no lesson,
                // the notice shows 0.
                if (activity.classModel.lessonIdForQuitClass > 0) {
                    lessonHolder.quitedView.setVisibility(View.VISIBLE);
                    lessonHolder.quitButton.setVisibility(View.GONE);
                    lessonHolder.quitLessonText.setText("第" + quitLessonNo + "节后退班");
                } else {
                    lessonHolder.quitButton.setVisibility(View.VISIBLE);
                    lessonHolder.quitedView.setVisibility(View.GONE);
                }
                // actionButton leads to revokeQuitClass and quitButton leads to QuitClassActivity;
                // both go through onClick.
                lessonHolder.actionButton.setOnClickListener(this);
                lessonHolder.quitButton.setOnClickListener(this);
            }
            if (activity.classModels.length == 0) {
                lessonHolder.emptyClassesText.setVisibility(View.GONE);
            }
        } else if (vh instanceof OtherClassViewHolder) {
            // position - 1 skips the header, so row 1 shows classModels[0].
            StudentClassModel.Classes model = activity.classModels[position - 1];
            OtherClassViewHolder holder = (OtherClassViewHolder) vh;
            holder.classNameText.setText(model.className);
            holder.statusText.setText(model.isFinished ? R.string.class_finish
                    : R.string.class_upgoing);
            // The tag carries the class to onClick, which reads it back when the row is tapped.
            holder.itemView.setTag(model);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each clickable view must keep the id this method checks.
        if (v.getId() == R.id.head_image) {
            // This makes the same choice as binding, with studentRemark winning over headImgUrl.
            // The browser gets a one-image source and starts at index 0.
            String headUrl = StringUtils.isNotEmpty(activity.studentRemark) ?
                    activity.studentRemark : activity.studentModel.headImgUrl;
            BJPicturesBrowserActivity.start(activity.context,
                    new ImageBrowserSource(activity,1,headUrl), 0, false, 720, 1080);
        } else if (v.getId() == R.id.call_button) {
            final String mobile = activity.studentModel.mobile;
            // The phone number is the dialog text. The confirm button is relabelled, and
            // DialPhoneClickListener receives both the number and the dialog.
            final MessageDialog dialog = DialogFactory.createTextDialog(activity.context,
                    mobile);
            dialog.setConfirmText(activity.getString(R.string.call));
            dialog.setConfirmListener(new DialPhoneClickListener(this, dialog, mobile));
            dialog.show();
        } else if (v.getId() == R.id.quit_button) {
            Bundle bundle = new Bundle();
            bundle.putInt(ApiUrls.EXTRA_CLASS_ID, activity.classId);
            bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, activity.studentId);
            bundle.putString(ApiUrls.EXTRA_CLASS_NAME, activity.classModel.className);
            bundle.putString(ApiUrls.EXTRA_STUDENT_NAME, activity.studentModel.name);
            // The lesson list comes from activity.getFilteredLessons and is wrapped in
            // IntentLesson so it can be sent as a Serializable extra.
            bundle.putSerializable(ApiUrls.EXTRA_LESSON_ARRAY,
                    new StudentClassModel.IntentLesson(activity.getFilteredLessons()));
            IntentExtras.startActivityWithExtras(activity.context, QuitClassActivity.class,
                    bundle);
        } else if (v.getId() == R.id.action_button) {
            activity.revokeQuitClass();
        } else if (v.getId() == R.id.class_item) {
            // Tapping a class row opens another StudentInfoActivity for that class, with the same
            // student.
            Classes classes = (Classes) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt(ApiUrls.EXTRA_CLASS_ID, classes.classId);
            bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, activity.studentId);
            IntentExtras.startActivityWithExtras(activity.context,
                    StudentInfoActivity.class, bundle);
        }
    }
}
