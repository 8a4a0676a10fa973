/*
 * Edits one lesson's date, start time and end time, then either saves the new range directly or
 * hands it on for repeat handling. Pickers update the date and time strings through the listener
 * classes, and each press of Save or the repeat row checks those strings again. Save calls
 * LessonApi.updateLesson with the new range. The repeat row opens QueryTemplateActivity with
 * request code 1, passing both the lesson's original range and the new one, and onActivityResult
 * stores the template that comes back. The original range, the picked template and the current
 * picks survive recreation through onSaveInstanceState. saveLesson, which sends the template edit,
 * and onSaveSuccess are not called in this class.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.api.TemplateApi;
import com.dralania.qianqian.api.TypeCodes;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.view.NoActionEditText;

import java.util.Calendar;
import java.util.Date;

public class EditLessonActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = EditLessonActivity.class.getSimpleName();

    private TextView templateNameText;

    NoActionEditText dateEdit;

    NoActionEditText startTimeEdit;

    NoActionEditText endTimeEdit;

    CheckBox repeatCheckBox;

    String date;

    String startTime;

    String endTime;

    private View dateLayout;

    private View startTimeLayout;

    private View endTimeLayout;

    private View repeatDateLayout;

    private View repeatLayout;

    private View repeatDateTimeLayout;

    private View repeatTimeLayout;

    Calendar dateCalendar;

    Calendar startCalendar;

    Calendar endCalendar;

    Dialog progressDialog;

    private int templateId = 0;

    private int lessonId;

    private String startDateTime;

    private String endDateTime;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_lesson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 matches the one used when the repeat row opens QueryTemplateActivity.
            // If the result has no template id, templateId becomes -1, not the initial 0.
            templateId = data.getIntExtra(ApiUrls.EXTRA_TEMPLATE_ID, -1);
            String name = data.getStringExtra(ApiUrls.EXTRA_TEMPLATE_TITLE);
            templateNameText.setText(name);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones onCreate reads back, so a recreated screen reopens on the user's
        // current picks, not the values it was launched with.
        outState.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
        outState.putString(ApiUrls.EXTRA_LESSON_DATE, date);
        outState.putString(ApiUrls.EXTRA_LESSON_START, startTime);
        outState.putString(ApiUrls.EXTRA_LESSON_END, endTime);
        // The original range and the picked template can't be rebuilt from the picks, so they are kept too.
        outState.putString(ApiUrls.EXTRA_LESSON_OLD_START, startDateTime);
        outState.putString(ApiUrls.EXTRA_LESSON_OLD_END, endDateTime);
        outState.putInt(ApiUrls.EXTRA_TEMPLATE_ID, templateId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lessonId = IntentExtras.readIntExtra(context, savedInstanceState,
                ApiUrls.EXTRA_LESSON_ID, 0);
        date = IntentExtras.readStringExtra(context, savedInstanceState,
                ApiUrls.EXTRA_LESSON_DATE);
        startTime = IntentExtras.readStringExtra(context, savedInstanceState,
                ApiUrls.EXTRA_LESSON_START);
        endTime = IntentExtras.readStringExtra(context, savedInstanceState,
                ApiUrls.EXTRA_LESSON_END);

        // The original range is built from the launch values before any editing; a start of 09:00
        // on the lesson's date gives "date 09:00", the form that refreshRepeatVisibility parses as
        // "yyyy-MM-dd HH:mm".
        startDateTime = DateUtils.joinWithSpace(date, startTime);
        endDateTime = DateUtils.joinWithSpace(date, endTime);
        // After recreation, date and the times may already hold edits, so the original range and
        // the template are taken from the saved state instead of being rebuilt. A missing template
        // id reads as 0.
        if (savedInstanceState != null) {
            startDateTime = savedInstanceState.getString(ApiUrls.EXTRA_LESSON_OLD_START);
            endDateTime = savedInstanceState.getString(ApiUrls.EXTRA_LESSON_OLD_END);
            templateId = savedInstanceState.getInt(ApiUrls.EXTRA_TEMPLATE_ID);
        }

        setTitle(getString(R.string.title_activity_class_edit));
        rightButton.setText(R.string.label_save);
        dateLayout = findViewById(R.id.date_group_layout);
        startTimeLayout = findViewById(R.id.stime_group_layout);
        endTimeLayout = findViewById(R.id.etime_group_layout);
        dateEdit = (NoActionEditText) findViewById(R.id.date_edit);
        startTimeEdit = (NoActionEditText) findViewById(R.id.stime_edit);
        endTimeEdit = (NoActionEditText) findViewById(R.id.etime_edit);

        repeatDateLayout = findViewById(R.id.repeat_date_layout);
        repeatLayout = findViewById(R.id.repeat_layout);
        repeatDateTimeLayout = findViewById(R.id.repeat_date_time_layout);
        repeatTimeLayout = findViewById(R.id.repeat_time_layout);
        repeatCheckBox = (CheckBox) findViewById(R.id.repeat_cb);

        templateNameText = (TextView) findViewById(R.id.tv_class_name);

        dateEdit.setText(date);
        startTimeEdit.setText(startTime);
        endTimeEdit.setText(endTime);

        // The three calendars are seeded from the current strings and give the pickers their
        // starting values.
        dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(DateUtils.parseDate(date));
        startCalendar = Calendar.getInstance();
        startCalendar.setTime(DateUtils.parseClock(startTime));
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(DateUtils.parseClock(endTime));

        dateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        // The listener is attached before refreshRepeatVisibility runs. If the box is checked and
        // repeat is not allowed, unchecking it fires onCheckedChanged and hides the repeat rows
        // too.
        repeatCheckBox.setOnCheckedChangeListener(this);
        refreshRepeatVisibility();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            repeatTimeLayout.setVisibility(View.VISIBLE);
            repeatLayout.setVisibility(View.VISIBLE);
        } else {
            repeatTimeLayout.setVisibility(View.GONE);
            repeatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            // The checks run in a fixed order: date, start time, end time, then start before end.
            // The first check that fails shows its toast and stops the save.
            if (date == null) {
                ToastUtils.showToast(context, R.string.tip_date_required);
                return;
            }
            if (startTime == null) {
                ToastUtils.showToast(context, R.string.tip_start_time_required);
                return;
            }
            if (endTime == null) {
                ToastUtils.showToast(context, R.string.tip_end_time_required);
                return;
            }
            if (!DateUtils.isEarlierTime(startTime, endTime)) {
                ToastUtils.showToast(context, R.string.tip_end_time_less_start);
                return;
            }
            // These locals hide the fields of the same name. They hold the edited range, while the
            // fields keep the original one.
            String startDateTime = DateUtils.joinWithSpace(date, startTime);
            String endDateTime = DateUtils.joinWithSpace(date, endTime);
            updateLesson(startDateTime, endDateTime);
        } else if (v.getId() == dateLayout.getId()) {
            DialogFactory.createDatePicker(context, dateCalendar,
                    new EditLessonDateSetListener(this)).show();
        } else if (v.getId() == startTimeLayout.getId()) {
            DialogFactory.createTimePicker(context, startCalendar,
                    new EditLessonStartTimeSetListener(this)).show();
        } else if (v.getId() == endTimeLayout.getId()) {
            // Before the end picker opens, its calendar is set to the start time. It therefore
            // opens at the chosen start, for example 09:00, even if the previous end was 10:30.
            if (startCalendar != null) {
                endCalendar.set(Calendar.HOUR_OF_DAY,
                        startCalendar.get(Calendar.HOUR_OF_DAY));
                endCalendar.set(Calendar.MINUTE,
                        startCalendar.get(Calendar.MINUTE));
            }
            DialogFactory.createTimePicker(context, endCalendar,
                    new EditLessonEndTimeSetListener(this)).show();
        } else if (v.getId() == repeatLayout.getId()) {
            // The same checks as Save run here, so template selection only ever gets a complete
            // range whose start is before its end.
            if (date == null) {
                ToastUtils.showToast(context, R.string.tip_date_required);
                return;
            }
            if (startTime == null) {
                ToastUtils.showToast(context, R.string.tip_start_time_required);
                return;
            }
            if (endTime == null) {
                ToastUtils.showToast(context, R.string.tip_end_time_required);
                return;
            }
            if (!DateUtils.isEarlierTime(startTime, endTime)) {
                ToastUtils.showToast(context, R.string.tip_end_time_less_start);
                return;
            }
            String startDateTime = DateUtils.joinWithSpace(date, startTime);
            String endDateTime = DateUtils.joinWithSpace(date, endTime);
            // The bundle carries the original range from the fields and the edited range from the
            // locals, together with the lesson and the template chosen so far.
            Bundle extras = new Bundle();
            extras.putInt(ApiUrls.EXTRA_TEMPLATE_TYPE, TypeCodes.FROM_EDIT_LESSON);
            extras.putInt(ApiUrls.EXTRA_TEMPLATE_ID, templateId);
            extras.putInt(ApiUrls.EXTRA_LESSON_ID, lessonId);
            extras.putString(ApiUrls.EXTRA_LESSON_OLD_START, this.startDateTime);
            extras.putString(ApiUrls.EXTRA_LESSON_OLD_END, this.endDateTime);
            extras.putString(ApiUrls.EXTRA_LESSON_START, startDateTime);
            extras.putString(ApiUrls.EXTRA_LESSON_END, endDateTime);
            IntentExtras.startActivityForResult(context, QueryTemplateActivity.class, 1, extras);
        }
    }

    // Repeat options are only offered while the lesson has not started yet.
    final void refreshRepeatVisibility() {
        boolean enableRepeat = false;

        if (date != null && startTime != null) {
            String dateTime = DateUtils.joinWithSpace(date, startTime);
            Date date1 = DateUtils.parseWithPattern(dateTime, "yyyy-MM-dd HH:mm");
            if (date1.getTime() > new Date().getTime()) {
                enableRepeat = true;
            } else {
                enableRepeat = false;
            }
        }

        if (enableRepeat) {
            repeatDateTimeLayout.setVisibility(View.VISIBLE);
            repeatDateLayout.setVisibility(View.VISIBLE);
        } else {
            // Unchecking the box when repeat is not allowed also triggers onCheckedChanged, which
            // hides the rows that only apply while repeating.
            repeatCheckBox.setChecked(false);
            repeatDateTimeLayout.setVisibility(View.GONE);
            repeatDateLayout.setVisibility(View.GONE);
        }
    }

    final void saveLesson() {
        // Sends the template edit with the original range from the fields and the range now picked
        // in the locals, so the other side receives both before and after.
        String startDateTime = DateUtils.joinWithSpace(date, startTime);
        String endDateTime = DateUtils.joinWithSpace(date, endTime);
        TemplateApi.sendEditTemplate(templateId, lessonId,
                this.startDateTime, this.endDateTime, startDateTime, endDateTime,
                new SendEditTemplateCallback(this));
    }

    final void onSaveSuccess() {
        // The LessonChangedEvent makes LessonInfoActivity reload its lesson info. The screen then
        // closes.
        ToastUtils.showToast(context, R.string.tip_change_lesson_info_success);
        EventBusHelper.post(new LessonChangedEvent());
        finish();
    }

    private void updateLesson(final String startDateTime, final String endDateTime) {
        // The loading dialog is kept in the progressDialog field. UpdateLessonCallback receives
        // only the activity, not the dialog.
        progressDialog = DialogFactory.createLoadingDialog(
                context, R.string.msg_saving);
        progressDialog.show();
        LessonApi.updateLesson(lessonId, startDateTime, endDateTime,
                new UpdateLessonCallback(this));
    }
}
