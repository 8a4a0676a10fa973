/*
 * Fills the lesson info screen from the lesson info reply. The reply's state selects one of three
 * layouts (not started, not signed in or signed in), and each writes the state text and reminder
 * count, then calls refreshStudents. The start and end times are then converted to Dates kept on
 * the activity, which the edit action reads later. One combined date text serves as both the time
 * line and the screen title.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.view.View;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.api.StatusCodes;
import com.dralania.qianqian.model2.LessonInfoModel;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Date;
import java.util.Map;

class LessonInfoLoadCallback implements ResponseListener {

    final LessonInfoActivity activity;
    final Dialog dialog;

    LessonInfoLoadCallback(LessonInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onLessonInfoResponse((LessonInfoModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.contact_load_failed);
    }

    public void onLessonInfoResponse(LessonInfoModel model, Map headers, RequestParams params) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // lessonNo is stored before the state check, so it is set for every accepted reply.
            activity.lessonNo = model.data.lessonNo;
            int noticeTimes = model.data.noticeTimes;
            activity.titleLayout.setVisibility(View.VISIBLE);
            int state = model.data.state;
            // Only the not started state shows the add button, with the activity as its click
            // listener, and hides the attendance count and progress bar.
            if (state == StatusCodes.LESSON_NOT_STARTED) {
                activity.dateText.setText(R.string.lesson_info_not_started);
                activity.addButton.setVisibility(View.VISIBLE);
                activity.addButton.setOnClickListener(activity);
                activity.statusText.setText("已提醒" + noticeTimes + "次");
                activity.rightButton.setVisibility(View.VISIBLE);
                activity.countText.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.refreshStudents();
            } else if (state == StatusCodes.LESSON_NOT_SIGNED_IN) {
                activity.dateText.setText(R.string.lesson_info_not_signined);
                activity.statusText.setText("已发上课提醒" + noticeTimes + "次");
                activity.refreshStudents();
            } else if (state == StatusCodes.LESSON_SIGNED_IN) {
                activity.dateText.setText(R.string.lesson_info_signined);
                activity.statusText.setText("已发上课提醒" + noticeTimes + "次");
                // A state outside the three known codes skips this block, so no student refresh
                // runs, but the times and attendance below are still filled.
                activity.refreshStudents();
            }
            // The times arrive in seconds; multiplying by 1000L in long arithmetic avoids int
            // overflow, so 1500000000 seconds becomes 1500000000000 ms.
            activity.beginDate = new Date(model.data.startTime * 1000L);
            activity.endDate = new Date(model.data.endTime * 1000L);
            // Builds month-day, then start-end clock times, then the lesson number in brackets; a
            // 09:00 start, a 10:30 end and lesson 5 give text ending in 09:00-10:30(第5节).
            String dateText = DateUtils.formatChineseMonthDay(activity.beginDate) + " "
                    + DateUtils.formatClockTime(activity.beginDate) + "-"
                    + DateUtils.formatClockTime(activity.endDate) + "(第" + model.data.lessonNo
                    + "节)";
            activity.timeText.setText(dateText);
            // Attendance is shown only for the started states, and absences are studentNum minus
            // signinNum, so 18 of 20 signed in gives 2 absent.
            if (state != StatusCodes.LESSON_NOT_STARTED) {
                int signedCount = model.data.signinNum;
                int allCount = model.data.studentNum;
                activity.countText.setText("签到情况：已签到" + signedCount + "/" + allCount + " 缺勤"
                        + (allCount - signedCount) + "人");
                // The zero guard avoids dividing by zero, and with no students the bar keeps its
                // previous progress; 18 of 20 gives 0.9 times 100, cast to 90.
                if (allCount != 0) {
                    activity.progressBar.setProgress((int) ((double) signedCount / allCount * 100.0));
                }
            }
            activity.setTitle(dateText);
        }
    }

}
