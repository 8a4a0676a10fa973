/*
 * Builds a new lesson for a class from a picked date, a start and end time, an optional repeat
 * rule and an optional notice template, then submits it. Clicks on the date and time rows open
 * pickers backed by stored Calendar objects. The repeat row opens a five-choice dialog whose
 * answer arrives in onResult, and the template row opens QueryTemplateActivity, whose answer
 * arrives in onActivityResult. updateRepeatVisibility shows the reminder section only for a future
 * start with no repeat. Submit checks the fields in a fixed order before createLesson sends the
 * request; saveTemplate sends the chosen template for a lesson id, and finishWithSuccess closes
 * the screen.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.LessonApi;
import com.dralania.qianqian.api.TemplateApi;
import com.dralania.qianqian.api.TypeCodes;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.listener.IntCallback;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.view.NoActionEditText;

import java.util.Calendar;
import java.util.Date;

public class AddLessonActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IntCallback {

    private static final String TAG = AddLessonActivity.class.getSimpleName();

    private View dateView;

    private View startTimeView;

    private View endTimeView;

    private View repeatTypeView;

    NoActionEditText dateEdit;

    NoActionEditText startTimeEdit;

    NoActionEditText endTimeEdit;

    /**
     * Each Calendar is created on the first click of its row and kept, so later clicks open the
     * picker with the same object.
     */
    Calendar dateCalendar;

    Calendar startTimeCalendar;

    Calendar endTimeCalendar;

    private TextView repeatTypeText;

    private View repeatUnitView;

    private View repeatDetailView;

    CheckBox repeatCheckBox;

    private TextView repeatCountEdit;

    /**
     * These three are checked for null before submit and before template selection. They are
     * joined as date, a space, then time, and updateRepeatVisibility parses that with the pattern
     * yyyy-MM-dd HH:mm, so they must follow that layout.
     */
    String startDate;

    String startTime;

    String endTime;

    /** 重复间隔 */
    private int repeatInterval = -1;

    /**
     * Read from the count field only when repeatInterval is above 0; otherwise createLesson sends
     * the value it last held, -1 at start.
     */
    private int repeatCount = -1;

    /** 提醒相关布局 */
    private View remindLayout;
    private View remindTimeLayout;

    /** 模板相关布局 */
    private View templateLayout;
    private View repeatLayout;
    private TextView templateNameText;
    /**
     * 0 until a template is picked; a result without the id extra sets it to -1. It is sent by
     * saveTemplate and passed to the template screen as the current choice.
     */
    private int templateId = 0;

    private int classId;

    Dialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lesson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default 0; onSaveInstanceState writes it back under the same key.
        classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
        setTitle(getString(R.string.add_lesson_title));
        rightButton.setText(R.string.next_step);
        dateView = findViewById(R.id.add_lesson_date);
        startTimeView = findViewById(R.id.add_lesson_start_time);
        endTimeView = findViewById(R.id.add_lesson_end_time);
        repeatTypeView = findViewById(R.id.add_lesson_repeat_type);
        dateEdit = (NoActionEditText) findViewById(R.id.add_lesson_date_field);
        startTimeEdit = (NoActionEditText) findViewById(R.id.add_lesson_start_time_field);
        endTimeEdit = (NoActionEditText) findViewById(R.id.add_lesson_end_time_field);
        repeatTypeText = (TextView) findViewById(R.id.add_lesson_repeat_type_field);
        repeatUnitView = findViewById(R.id.add_lesson_repeat_unit_container);
        repeatDetailView = findViewById(R.id.add_lesson_repeat_layout);
        // The field is cast to EditText but stored as a TextView, and only its text is read.
        repeatCountEdit = (EditText) findViewById(R.id.add_lesson_repeat_count_field);
        remindTimeLayout = findViewById(R.id.add_lesson_remind_time_layout);
        templateLayout = findViewById(R.id.add_lesson_template_layout);
        remindLayout = findViewById(R.id.add_lesson_remind_layout);
        repeatLayout = findViewById(R.id.add_lesson_repeat_detail_container);
        repeatCheckBox = (CheckBox) findViewById(R.id.add_lesson_repeat_checkbox);
        templateNameText = (TextView)findViewById(R.id.add_lesson_template_name);

        dateView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        repeatTypeView.setOnClickListener(this);
        templateLayout.setOnClickListener(this);
        repeatCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox shows or hides the repeat detail container and the template row together.
        if (isChecked) {
            repeatLayout.setVisibility(View.VISIBLE);
            templateLayout.setVisibility(View.VISIBLE);
        } else {
            repeatLayout.setVisibility(View.GONE);
            templateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(int type) {
        // Each choice sets the label, the interval and whether the count inputs show; for example
        // choice 3 sets repeatInterval to 7 and shows them. A type outside 0 to 4 changes nothing
        // here, but the reminder visibility is still recomputed below.
        if (type == 0) {
            repeatTypeText.setText(R.string.add_lesson_repeat_type0);
            repeatInterval = -1;
            repeatUnitView.setVisibility(View.GONE);
            repeatDetailView.setVisibility(View.GONE);
        } else if (type == 1) {
            repeatTypeText.setText(R.string.add_lesson_repeat_type1);
            repeatInterval = 1;
            repeatUnitView.setVisibility(View.VISIBLE);
            repeatDetailView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            repeatTypeText.setText(R.string.add_lesson_repeat_type2);
            repeatInterval = 2;
            repeatUnitView.setVisibility(View.VISIBLE);
            repeatDetailView.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            repeatTypeText.setText(R.string.add_lesson_repeat_type3);
            repeatInterval = 7;
            repeatUnitView.setVisibility(View.VISIBLE);
            repeatDetailView.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            repeatTypeText.setText(R.string.add_lesson_repeat_type4);
            repeatInterval = 14;
            repeatUnitView.setVisibility(View.VISIBLE);
            repeatDetailView.setVisibility(View.VISIBLE);
        }

        updateRepeatVisibility();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            // Checks run in this order and stop at the first failure: date, start time, end time,
            // start before end, then the repeat count.
            if (startDate == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error1);
                return;
            }

            if (startTime == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error7);
                return;
            }

            if (endTime == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error2);
                return;
            }

            if (!DateUtils.isEarlierTime(startTime, endTime)) {
                ToastUtils.showToast(context, R.string.add_lesson_error6);
                return;
            }

            String repeatCountStr = repeatCountEdit.getText().toString();
            // With a repeat set, the count must be entered and above 0; for example an entry of 0
            // shows error5.
            if (repeatInterval > 0) {
                if (StringUtils.isEmpty(repeatCountStr)) {
                    ToastUtils.showToast(context, R.string.add_lesson_error3);
                    return;
                } else {
                    repeatCount = Integer.parseInt(repeatCountStr);
                    if (repeatCount <= 0) {
                        ToastUtils.showToast(context, R.string.add_lesson_error5);
                        return;
                    }
                }
            }

            // Both ends are joined with startDate, so the lesson starts and ends on the picked
            // day.
            createLesson(DateUtils.joinWithSpace(startDate, startTime),
                    DateUtils.joinWithSpace(startDate, endTime));
        } else if (v.getId() == dateView.getId()) {
            dateCalendar = ((dateCalendar == null) ? Calendar.getInstance() : dateCalendar);
            DialogFactory.createDatePicker(context,
                    dateCalendar, new AddLessonDateSetListener(this)).show();
        } else if (v.getId() == startTimeView.getId()) {
            startTimeCalendar = ((startTimeCalendar == null) ? Calendar.getInstance() : startTimeCalendar);
            DialogFactory.createTimePicker(context,
                    startTimeCalendar, new AddLessonStartTimeListener(this)).show();
        } else if (v.getId() == endTimeView.getId()) {
            endTimeCalendar = ((endTimeCalendar == null) ? Calendar.getInstance() : endTimeCalendar);
            // When a start time exists, the end picker opens at the start's hour and minute, so a
            // 09:30 start opens it at 09:30. This replaces the hour and minute the end Calendar
            // held before.
            if (startTimeCalendar != null) {
                endTimeCalendar.set(Calendar.HOUR_OF_DAY, startTimeCalendar.get(Calendar.HOUR_OF_DAY));
                endTimeCalendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE));
            }
            DialogFactory.createTimePicker(context,
                    endTimeCalendar, new AddLessonEndTimeListener(this)).show();
        } else if (v.getId() == repeatTypeView.getId()) {
            // The choice comes back through onResult, since this activity is the IntCallback.
            DialogFactory.showFiveChoiceDialog(context, this);
        } else if(v.getId()  == templateLayout.getId()) {
            // The same checks as submit except the repeat count, since the template screen is
            // given the start and end date-times.
            if (startDate == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error1);
                return;
            }

            if (startTime == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error7);
                return;
            }

            if (endTime == null) {
                ToastUtils.showToast(context, R.string.add_lesson_error2);
                return;
            }

            if (!DateUtils.isEarlierTime(startTime, endTime)) {
                ToastUtils.showToast(context, R.string.add_lesson_error6);
                return;
            }

            String startDateTime = DateUtils.joinWithSpace(startDate, startTime);
            String endDateTime = DateUtils.joinWithSpace(startDate, endTime);
            Bundle extras = new Bundle();
            extras.putInt(ApiUrls.EXTRA_TEMPLATE_TYPE, TypeCodes.ADD_LESSON_TEMPLATE);
            extras.putInt(ApiUrls.EXTRA_TEMPLATE_ID, templateId);
            extras.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
            extras.putString(ApiUrls.EXTRA_LESSON_START, startDateTime);
            extras.putString(ApiUrls.EXTRA_LESSON_END, endDateTime);
            // Request code 1 is the one onActivityResult accepts.
            IntentExtras.startActivityForResult(context, QueryTemplateActivity.class,
                    1, extras);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // data is only read on RESULT_OK; a missing id extra gives -1.
            templateId = data.getIntExtra(ApiUrls.EXTRA_TEMPLATE_ID, -1);
            templateNameText.setText(data.getStringExtra(ApiUrls.EXTRA_TEMPLATE_TITLE));
        }
    }

    /**
     * 根据选定的开始时间判断是否显示提醒
     */
    final void updateRepeatVisibility() {
        boolean startTimeValid = false;
        // 1.开始时间必须在当前时间之后
        if (startDate != null && startTime != null) {
            // The start is compared with the current time only when both parts are set; a start at
            // or before now leaves startTimeValid false.
            String startDateTime = DateUtils.joinWithSpace(startDate, startTime);
            Date date = DateUtils.parseWithPattern(startDateTime, "yyyy-MM-dd HH:mm");
            Date now = new Date();
            if (date.getTime() > now.getTime()) startTimeValid = true;
        }

        // 2.未设置重复周期
        boolean intervalValid = false;
        if (repeatInterval == -1) {
            intervalValid = true;
        }

        // When the start is not in the future or a repeat is set, the repeat checkbox is also
        // cleared, which hides the repeat and template rows through onCheckedChanged if it was
        // checked.
        if (startTimeValid && intervalValid) {
            remindLayout.setVisibility(View.VISIBLE);
            remindTimeLayout.setVisibility(View.VISIBLE);
        } else {
            repeatCheckBox.setChecked(false);
            remindLayout.setVisibility(View.GONE);
            remindTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建课时
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    private void createLesson(String startTime, String endTime) {
        // The dialog is kept in a field, while AddLessonCallback receives only this activity.
        progressDialog = DialogFactory.createLoadingDialog(context, R.string.wait);
        progressDialog.show();
        LessonApi.addLesson(classId, startTime, endTime, repeatInterval, repeatCount, new AddLessonCallback(this));
    }

    /**
     * 按所选模板发送课时通知
     */
    final void saveTemplate(int lessonId) {
        // TemplateApi sends templateId under the request key templateType.
        TemplateApi.sendAddTemplate(templateId,lessonId,
                new AddLessonTemplateCallback(this));
    }

    /**
     * 添加成功后的响应
     */
    final void finishWithSuccess() {
        ToastUtils.showToast(context, R.string.add_lesson_succ);
        EventBusHelper.post(new LessonChangedEvent());
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only classId is saved; the picked times, repeat settings and template choice are not put
        // in the bundle.
        outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
        super.onSaveInstanceState(outState);
    }
}
