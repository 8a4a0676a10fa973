/*
 * Detail page for one student's sign-in record. onCreate reads the record, class and student ids
 * and calls loadDetail, whose SignDetailLoadCallback is handed this activity. renderRecord and
 * renderStatus fill the views from the detail field, which must be set before they run. The note
 * button opens SignNoteActivity, the state button opens a choice sheet, the avatar opens
 * StudentInfoActivity and the handwriting row opens SignHandImgActivity. finish posts
 * LessonSignedInEvent so that handlers of that event, such as StudentInfoActivity's, reload.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.b.ActionSheet;
import com.dralania.qianqian.b.ButtonItem;
import com.dralania.qianqian.bean.LessonSignedInEvent;
import com.dralania.qianqian.bean.NameBean;
import com.dralania.qianqian.model2.SigninRecordDetailModel;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Date;

/**
 * 签到详情
 */
public class SignDetailActivity extends BaseActivity {
    private static final String tag = SignDetailActivity.class.getSimpleName();
    /**
     * Built on the first showStateOptions call and reused afterwards.
     */
    ActionSheet stateDialog = null;
    /**
     * Stays null until loaded; the note and state click handlers check it before use.
     */
    SigninRecordDetailModel detail;
    private int recordId;
    private int studentId;
    private int classId;
    private int signinType;
    private NetworkImageView avatarView;
    private TextView classNameView;
    private TextView timeView;
    private TextView studentNameView;
    private ImageView statusIcon;
    private TextView statusText;
    private ViewGroup noteLayout;
    private TextView noteView;
    private ViewGroup handLayout;
    private TextView signinTimeView;
    private TextView signinTypeView;
    private ImageView handWriteIcon;
    private ViewGroup handImgLayout;
    private View noteDivider;
    private View handDivider;
    private Button noteButton;
    private Button changeStateButton;

    /**
     * Shows or hides the handwriting row, its image area and its divider together. The click
     * listener is attached only when showing, and hiding leaves any listener attached earlier in
     * place.
     */
    private void setHandSectionVisible(boolean visible) {
        if (visible) {
            handLayout.setVisibility(View.VISIBLE);
            handImgLayout.setVisibility(View.VISIBLE);
            handDivider.setVisibility(View.VISIBLE);
            handImgLayout.setOnClickListener(this);
        } else {
            handLayout.setVisibility(View.GONE);
            handImgLayout.setVisibility(View.GONE);
            handDivider.setVisibility(View.GONE);
        }
    }

    /**
     * state is the numeric text of the new state, and Integer.valueOf throws NumberFormatException
     * for non-numeric text. The callback receives the same string, and the student id comes from
     * the loaded detail, so detail must be non-null.
     */
    final void updateSigninState(String state) {
        SigninApi.updateSigninState(detail.data.studentId,
                recordId,
                Integer.valueOf(state),
                new SignDetailUpdateCallback(this, state));
    }

    private void bindViews() {
        avatarView = (NetworkImageView) findViewById(R.id.student_avatar);
        classNameView = (TextView) findViewById(R.id.sign_detail_class_name);
        timeView = (TextView) findViewById(R.id.sign_detail_time);
        studentNameView = (TextView) findViewById(R.id.sign_detail_student_name);
        statusIcon = (ImageView) findViewById(R.id.sign_status_icon);
        statusText = (TextView) findViewById(R.id.sign_status_text);
        noteView = (TextView) findViewById(R.id.sign_note_content);
        signinTimeView = (TextView) findViewById(R.id.sign_in_time);
        signinTypeView = (TextView) findViewById(R.id.sign_in_type);
        handWriteIcon = (ImageView) findViewById(R.id.sign_handwrite_icon);
        noteButton = (Button) findViewById(R.id.sign_detail_note_change);
        noteButton.setOnClickListener(this);
        changeStateButton = (Button) findViewById(R.id.sign_detail_state_change);
        changeStateButton.setOnClickListener(this);
        noteLayout = (ViewGroup) findViewById(R.id.sign_note_section);
        handLayout = (ViewGroup) findViewById(R.id.sign_in_section);
        handImgLayout = (ViewGroup) findViewById(R.id.sign_handwrite_section);
        noteDivider = findViewById(R.id.sign_note_divider);
        handDivider = findViewById(R.id.sign_divider_2);
    }

    /**
     * Requires detail to be non-null. The avatar URL is set only when non-empty, but the click
     * listener is attached either way.
     */
    final void renderRecord() {
        if (!StringUtils.isEmpty(detail.data.headImgUrl)) {
            avatarView.setImageUrl(detail.data.headImgUrl);
        }
        avatarView.setOnClickListener(this);

        classNameView.setText(detail.data.className);
        // Lesson times are multiplied by 1000 before building a Date, so they are treated as
        // seconds: a startTime of 1500000000 becomes 1500000000000 milliseconds. The text reads
        // date, start-end clock times, then 第N节课.
        String datePart = DateUtils.formatChineseMonthDay(
                new Date(Long.valueOf(detail.data.lesson.startTime) * 1000L));
        String startTimePart = DateUtils.formatClockTime(
                new Date(Long.valueOf(detail.data.lesson.startTime) * 1000L));
        String endTimePart = DateUtils.formatClockTime(new Date(Long.valueOf(detail.data.lesson.endTime) * 1000L));
        StringBuilder timeViewFormat = new StringBuilder();
        timeViewFormat.append(datePart).append(" ")
                .append(startTimePart).append("-")
                .append(endTimePart)
                .append(" 第").append(detail.data.lesson.lessonNo)
                .append("节课");
        timeView.setText(timeViewFormat.toString());
        studentNameView.setText(detail.data.studentName);
        // The note section and its divider hide together when the note is empty; the note text is
        // set either way.
        if (StringUtils.isEmpty(detail.data.record.note)) {
            noteLayout.setVisibility(View.GONE);
            noteDivider.setVisibility(View.GONE);
        } else {
            noteLayout.setVisibility(View.VISIBLE);
            noteDivider.setVisibility(View.VISIBLE);
        }
        noteView.setText(detail.data.record.note);

        // The sign-in time is formatted only when present, so a null value leaves whatever the
        // view already showed.
        if (detail.data.record.signinTime != null) {
            signinTimeView.setText(
                    DateUtils.formatTimestamp(Long.valueOf(detail.data.record.signinTime) * 1000L));
        }
        signinType = detail.data.record.signinType;
        // 0 is WeChat sign-in, 1 is handwritten and any other value is quick sign-in. Only the
        // handwritten case shows the icon, and onClick relies on the stored value 1 to open the
        // image.
        if (signinType == 0) {
            signinTypeView.setText("微信签到");
            handWriteIcon.setVisibility(View.GONE);
        } else if (1 == signinType) {
            signinTypeView.setText("手写签到");
            handWriteIcon.setVisibility(View.VISIBLE);
        } else {
            signinTypeView.setText("快速签到");
            handWriteIcon.setVisibility(View.GONE);
        }
        renderStatus();
    }

    private void renderStatus() {
        // State 0 is not signed in and hides the handwriting section. State 1 is signed in, and
        // any other value is treated as a make-up lesson; both show the section.
        if ("0".equals(detail.data.record.state)) {
            statusIcon.setImageResource(R.drawable.attendance_icon_paused);
            statusText.setText("未签到");
            setHandSectionVisible(false);
        } else if ("1".equals(detail.data.record.state)) {
            statusIcon.setImageResource(R.drawable.attendance_icon_signed);
            statusText.setText("已签到");
            setHandSectionVisible(true);
        } else {
            statusIcon.setImageResource(R.drawable.attendance_icon_replacement);
            statusText.setText("已补课");
            setHandSectionVisible(true);
        }
    }

    final void loadDetail() {
        SigninApi.getSigninRecordDetail(studentId, recordId, new SignDetailLoadCallback(this));
    }

    @Override
    public String getPageName() {
        return tag;
    }

    /**
     * items are the labels offered and state is the record's current state. The state reaches the
     * click listener only when the sheet is first created, and later calls reuse the existing
     * sheet. The dismiss listener is set again on every show.
     */
    public void showStateOptions(ButtonItem[] items, String state) {
        // resource ids handed to the choice dialog
        int[] ids = new int[]{2131558404, 2131558405};
        if (stateDialog == null) {
            stateDialog = DialogFactory.createChoiceDialog(this,
                    new SignDetailClickListener(this, state), items, ids, "修改签到状态");
        }
        stateDialog.show();
        stateDialog.setOnDismissListener(new SignDetailDismissListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_detail;
    }

    /**
     * 返回时调用
     */
    @Override
    public void finish() {
        // Posting before super.finish makes every call to finish announce that sign-in data may
        // have changed.
        EventBusHelper.post(new LessonSignedInEvent());
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == noteButton.getId()) {
            if (detail != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(ApiUrls.EXTRA_LESSON_ID, recordId);
                bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, detail.data.studentId);
                bundle.putString(ApiUrls.EXTRA_SIGN_NOTE, detail.data.record.note);
                IntentExtras.startActivityWithExtras(context, SignNoteActivity.class, bundle);
            }
        } else if (v.getId() == changeStateButton.getId()) {
            if (detail != null) {
                // The choices offered depend on the current state: not signed in gets sign-in and
                // make-up, signed in gets cancel sign-in, and anything else gets cancel make-up.
                if ("0".equals(detail.data.record.state)) {
                    showStateOptions(new ButtonItem[]{new ButtonItem("签到", R.color.qianqian_text),
                            new ButtonItem("补课", R.color.qianqian_text)}, detail.data.record.state);
                } else if ("1".equals(detail.data.record.state)) {
                    showStateOptions(new ButtonItem[]{new ButtonItem("取消签到", R.color.qianqian_text)},
                            detail.data.record.state);
                } else {
                    showStateOptions(new ButtonItem[]{new ButtonItem("取消补课", R.color.qianqian_text)},
                            detail.data.record.state);
                }
            }
        } else if (v.getId() == avatarView.getId()) {
            // Opens the student's info with the class and student ids this page was started with,
            // not values from the loaded detail.
            Bundle bundle = new Bundle();
            bundle.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
            bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
            IntentExtras.startActivityWithExtras(context, StudentInfoActivity.class, bundle);
        } else if (v.getId() == handImgLayout.getId() && signinType == 1
                && !StringUtils.isEmpty(detail.data.record.handWriteImgUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString(ApiUrls.EXTRA_SIGN_URL, detail.data.record.handWriteImgUrl);
            IntentExtras.startActivityWithExtras(context, SignHandImgActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_sign_detail));
        recordId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_LESSON_ID, 0);
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        studentId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_STUDENT_ID, 0);
        bindViews();
        loadDetail();
    }

    /**
     * Shows the new note text at once, then reloads so the rest of the record matches the server.
     */
    public void onEventMainThread(NameBean event) {
        noteView.setText(event.name);
        ToastUtils.showToast(context, R.string.toast_label_save_success);
        loadDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The same three keys that onCreate reads back, each defaulting to 0 there.
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, recordId);
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        outState.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
        super.onSaveInstanceState(outState);
    }


}
