/*
 * Drives the lesson screens end to end under Robolectric against TestServer's stub backend. Each
 * test first seeds a class, its students and lessons through TestServer.call with a teacher's
 * token. It then opens the class list, the class's lessons tab and the lesson screens by tapping
 * rows. Finally it checks both the views and the records in TestServer's store. The helpers share
 * the token, class id, student ids and the last opened lessons tab through fields, so setUpClass
 * must run before any other helper. Pickers, dialogs and screens that return a result are driven
 * directly through Robolectric shadows.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.text;
import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.AddLessonActivity;
import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.ClassListActivity;
import com.dralania.qianqian.activity.EditLessonActivity;
import com.dralania.qianqian.activity.LessonInfoActivity;
import com.dralania.qianqian.activity.QueryTemplateActivity;
import com.dralania.qianqian.activity.SearchStudentActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Teacher token set by setUpClass; every later server call in the test uses it.
     */
    private String token;
    /**
     * Id of the class created by setUpClass; lesson() adds to it and lessons() reads from it.
     */
    private int classId;
    /**
     * Student ids in the order setUpClass was given the names, so students.get(0) belongs to the
     * first name.
     */
    private final List<Integer> students = new ArrayList<>();
    /**
     * The lessons tab last opened by openLessonsTab; tests read it after a lesson or add screen
     * finishes to see the list refresh.
     */
    private RecyclerView lessonsTab;

    /**
     * Resets TestServer's event bus after each test, so the next test does not start with it as
     * this one left it.
     */
    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /**
     * Logs in as the teacher and creates the class with price 100 and an empty note. Then, for
     * each name, it adds a student under a fresh mobile and binds the returned id to the class.
     * With no names the class stays empty.
     */
    private void setUpClass(String name, String... students) {
        token = TestServer.login("李老师");
        JsonObject data = TestServer.call(token, "class/add.do", "name", name, "price", "100", "note", "")
                .getAsJsonObject("data");
        classId = data.get("id").getAsInt();
        for (String student : students) {
            int id = TestServer.call(token, "student/addByMobile.do", "classId", "" + classId,
                    "mobile", TestServer.newMobile(), "name", student)
                    .getAsJsonObject("data").getAsJsonObject("student").get("id").getAsInt();
            TestServer.call(token, "student/bindClass.do", "classId", "" + classId, "studentId", "" + id);
            this.students.add(id);
        }
    }

    /**
     * Reads the class's lessons from the stub store while holding the store's monitor, the same
     * lock notices() takes.
     */
    private List<Store.Lesson> lessons() {
        synchronized (TestServer.get().store()) {
            return TestServer.get().store().lessonsOf(classId);
        }
    }

    /**
     * Adds a lesson through the API and returns its id; both times are sent as yyyy-MM-dd HH:mm,
     * so a 09:00 start with 90 minutes is sent as ending 10:30.
     */
    private int lesson(LocalDateTime start, int minutes) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        return TestServer.call(token, "lesson/add.do", "classId", "" + classId, "startTime", start.format(f),
                "endTime", start.plusMinutes(minutes).format(f)).getAsJsonObject("data").get("id").getAsInt();
    }

    /** Opens the lesson screen from its row on the lessons tab. */
    private LessonInfoActivity openLesson(int position) {
        // Each call builds a fresh class list and replaces the lessonsTab field.
        lessonsTab = openLessonsTab();
        row(lessonsTab, position).performClick();
        // The lesson screen is returned only once its title layout is visible.
        LessonInfoActivity info = next((Activity) lessonsTab.getContext(), LessonInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.title_layout).getVisibility() == View.VISIBLE);
        return info;
    }

    /**
     * Opens the top-right popup menu, then taps the given item inside the latest popup window.
     */
    private static void tapMenu(LessonInfoActivity info, int item) {
        info.findViewById(R.id.right).performClick();
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Collects the store's notices for one lesson in store order, under the store's lock; an id
     * with no notices gives an empty list.
     */
    private List<Store.Notice> notices(int lessonId) {
        List<Store.Notice> list = new ArrayList<>();
        synchronized (TestServer.get().store()) {
            for (Store.Notice n : TestServer.get().store().notices) {
                if (n.lessonId == lessonId) list.add(n);
            }
        }
        return list;
    }

    /** The class list, a tap on the class, then the lessons tab. */
    private RecyclerView openLessonsTab() {
        ClassListActivity list = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        row(list.findViewById(R.id.class_list), 0).performClick();
        ClassInfoActivity info = next(list, ClassInfoActivity.class);
        info.findViewById(R.id.lesson_tab).performClick();
        waitFor(() -> info.findViewById(R.id.list_lesson) != null);
        RecyclerView lessonsTab = info.findViewById(R.id.list_lesson);
        // The adapter has one more row than the class has lessons: the add row at the end. So with
        // two stored lessons the wait is for three rows.
        int count = lessons().size() + 1;
        waitFor(() -> lessonsTab.getAdapter().getItemCount() == count);
        return lessonsTab;
    }

    /**
     * Forces a 1080 by 1920 measure and layout on each poll, because no view holders are bound
     * without a layout pass. The wait ends once the holder for the position exists, and its item
     * view is returned.
     */
    private static View row(RecyclerView list, int position) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Seconds since the epoch in the JVM's default zone, the unit in which the store's startTime
     * and endTime are compared.
     */
    private static long epoch(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static void pickDate(Activity activity, int row, LocalDate date) {
        activity.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a March date is passed as month 2.
        dialog.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picked date reach the screen's field before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The minute wheel moves in five-minute steps: it holds minute / 5. */
    private static void pickTime(Activity activity, int row, int hour, int minute, int button) {
        activity.findViewById(row).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Runs 100 ms of pending main-looper work before the picker is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.getTimePicker().setHour(hour);
        // For 13:55 the wheel is set to 11, and the screen then shows 13:55.
        dialog.getTimePicker().setMinute(minute / 5);
        // The button argument picks confirm or cancel, so the same helper also tests that
        // cancelling leaves the field empty.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lessons tab's last row adds a lesson. */
    private AddLessonActivity openAddLesson() {
        lessonsTab = openLessonsTab();
        // Tapping the last row, the add row, starts the add-lesson screen.
        row(lessonsTab, lessonsTab.getAdapter().getItemCount() - 1).performClick();
        return next((Activity) lessonsTab.getContext(), AddLessonActivity.class);
    }

    /**
     * Taps submit and expects the given refusal message as the latest toast.
     */
    private void submitRefused(AddLessonActivity add, int message) {
        add.findViewById(R.id.right).performClick();
        assertEquals(add.getString(message), toast());
    }

    @Test
    public void addsAFutureLessonWithANoticeFromTheChosenTemplate() {
        setUpClass("钢琴初级班", "张三");
        AddLessonActivity add = openAddLesson();

        // Three days ahead keeps the lesson in the future whatever time of day the test runs.
        LocalDate day = LocalDate.now().plusDays(3);
        pickDate(add, R.id.add_lesson_date, day);
        pickTime(add, R.id.add_lesson_start_time, 9, 30, DialogInterface.BUTTON_POSITIVE);
        pickTime(add, R.id.add_lesson_end_time, 11, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(day.toString(), text(add, R.id.add_lesson_date_field));
        assertEquals("09:30", text(add, R.id.add_lesson_start_time_field));
        assertEquals("11:00", text(add, R.id.add_lesson_end_time_field));

        // The checkbox is ticked before a template is chosen; the saved lesson then carries
        // noticeTimes 1 and a notice of template type 2.
        add.findViewById(R.id.add_lesson_repeat_checkbox).performClick();
        add.findViewById(R.id.add_lesson_template_layout).performClick();
        QueryTemplateActivity templates = next(add, QueryTemplateActivity.class);
        row(templates.findViewById(R.id.rv_template), 1).performClick();
        // The template screen was started on its own, so its result code and intent are handed to
        // the add screen by hand.
        shadowOf(add).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(),
                shadowOf(templates).getResultIntent());
        assertEquals("简短通知", text(add, R.id.add_lesson_template_name));

        add.findViewById(R.id.right).performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.add_lesson_succ), toast());
        List<Store.Lesson> lessons = lessons();
        assertEquals(1, lessons.size());
        assertEquals(epoch(day.atTime(9, 30)), lessons.get(0).startTime);
        assertEquals(epoch(day.atTime(11, 0)), lessons.get(0).endTime);
        assertEquals(1, lessons.get(0).noticeTimes);
        assertEquals(2, notices(lessons.get(0).id).get(0).templateType);
        // Two rows are expected: the new lesson and the add row. The first row's time text starts
        // with its lesson number.
        waitFor(() -> lessonsTab.getAdapter().getItemCount() == 2);
        assertTrue(((TextView) row(lessonsTab, 0).findViewById(R.id.text_time)).getText().toString()
                .startsWith("第1节 "));
    }

    @Test
    public void refusesMissingTimesAndAnEndBeforeTheStartAndTheTimePickersCancelSetsNothing() {
        setUpClass("书法班");
        AddLessonActivity add = openAddLesson();
        // Refusals come in a fixed order. No date gives error1, a date but no start gives error7,
        // a start but no end gives error2, and an end before the start gives error6.
        submitRefused(add, R.string.add_lesson_error1);
        pickDate(add, R.id.add_lesson_date, LocalDate.now().plusDays(1));
        submitRefused(add, R.string.add_lesson_error7);
        // Cancelling the time picker leaves the start empty, so the same error7 comes again.
        pickTime(add, R.id.add_lesson_start_time, 14, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", text(add, R.id.add_lesson_start_time_field));
        submitRefused(add, R.string.add_lesson_error7);
        pickTime(add, R.id.add_lesson_start_time, 14, 0, DialogInterface.BUTTON_POSITIVE);
        submitRefused(add, R.string.add_lesson_error2);
        // 13:55 is five minutes before the 14:00 start.
        pickTime(add, R.id.add_lesson_end_time, 13, 55, DialogInterface.BUTTON_POSITIVE);
        assertEquals("13:55", text(add, R.id.add_lesson_end_time_field));
        submitRefused(add, R.string.add_lesson_error6);
        // None of the refused submits reached the store.
        assertTrue(lessons().isEmpty());
    }

    @Test
    public void aRepeatAddsTheGivenNumberOfFurtherLessonsAtTheChosenInterval() {
        setUpClass("围棋班");
        AddLessonActivity add = openAddLesson();
        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(add, R.id.add_lesson_date, day);
        pickTime(add, R.id.add_lesson_start_time, 18, 0, DialogInterface.BUTTON_POSITIVE);
        pickTime(add, R.id.add_lesson_end_time, 19, 30, DialogInterface.BUTTON_POSITIVE);
        // Before a repeat type is chosen the reminder block is shown; choosing weekly hides it.
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_lesson_remind_layout).getVisibility());
        add.findViewById(R.id.add_lesson_repeat_type).performClick();
        // The fourth choice in the repeat dialog is the weekly one.
        ShadowDialog.getLatestDialog().findViewById(R.id.fourth_choice).performClick();
        assertEquals("每周", text(add, R.id.add_lesson_repeat_type_field));
        assertEquals(View.GONE, add.findViewById(R.id.add_lesson_remind_layout).getVisibility());

        // With a repeat chosen, an empty count gives error3 and a count of 0 gives error5.
        submitRefused(add, R.string.add_lesson_error3);
        ((EditText) add.findViewById(R.id.add_lesson_repeat_count_field)).setText("0");
        submitRefused(add, R.string.add_lesson_error5);
        ((EditText) add.findViewById(R.id.add_lesson_repeat_count_field)).setText("2");
        add.findViewById(R.id.right).performClick();
        waitFor(add::isFinishing);
        List<Long> starts = new ArrayList<>();
        // A count of 2 adds two further lessons, three in all, seven days apart at 18:00, and none
        // of them carries a notice.
        for (Store.Lesson l : lessons()) {
            starts.add(l.startTime);
            assertEquals(0, l.noticeTimes);
        }
        assertEquals(List.of(epoch(day.atTime(18, 0)), epoch(day.plusDays(7).atTime(18, 0)),
                epoch(day.plusDays(14).atTime(18, 0))), starts);
    }

    @Test
    public void theLessonScreenShowsStateNoticesAttendanceAndTheStudents() {
        setUpClass("舞蹈班", "张三", "李四");
        // Three lessons are seeded. The signed one runs yesterday 09:00 to 10:30, another sits the
        // day before at the same times, and a third starts tomorrow at 09:00. The tab lists them
        // by start, so they sit at positions 1, 0 and 2.
        LocalDateTime yesterday = LocalDate.now().minusDays(1).atTime(9, 0);
        int signed = lesson(yesterday, 90);
        lesson(yesterday.minusDays(1), 90);
        int future = lesson(LocalDate.now().plusDays(1).atTime(9, 0), 90);
        // The first student gets a photo and a sign-in on yesterday's lesson, and tomorrow's
        // lesson gets one reminder.
        TestServer.call(token, "student/setheadimgfororg.do", "studentId", "" + students.get(0),
                "headImgUrl", "http://127.0.0.1/zhang.png");
        TestServer.call(token, "signin/fast.do", "lessonId", "" + signed, "studentId", "" + students.get(0));
        TestServer.call(token, "msgtemplate/notifybylesson.do", "lessonId", "" + future, "templateType", "0");

        LessonInfoActivity info = openLesson(1);
        assertEquals(info.getString(R.string.lesson_info_signined), text(info, R.id.lesson_date));
        // Yesterday's lesson is the second by start, hence 第2节, and its 90 minutes end at 10:30.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("MM月dd日 HH:mm")) + "-10:30(第2节)",
                text(info, R.id.lesson_time));
        assertEquals("已发上课提醒0次", text(info, R.id.lesson_date_status));
        assertEquals("签到情况：已签到1/2 缺勤1人", text(info, R.id.tv_student_count));
        // One of two students signed in gives a progress of 50.
        assertEquals(50, ((ProgressBar) info.findViewById(R.id.progress_bar)).getProgress());
        // The menu is hidden for this past lesson.
        assertEquals(View.GONE, info.findViewById(R.id.right).getVisibility());
        RecyclerView avatars = info.findViewById(R.id.lesson_recycler_view);
        waitFor(() -> avatars.getAdapter() != null);
        // Two student tiles plus the add tile.
        assertEquals(3, avatars.getAdapter().getItemCount());
        View zhang = row(avatars, 0);
        assertEquals("张三", ((TextView) zhang.findViewById(R.id.nick)).getText().toString());
        assertEquals("http://127.0.0.1/zhang.png", ((NetworkImageView) zhang.findViewById(R.id.photo)).getUri().toString());
        // The badge marks the student who signed in; the second student has none.
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.badge).getVisibility());
        assertEquals(View.INVISIBLE, row(avatars, 1).findViewById(R.id.badge).getVisibility());
        View addTile = row(avatars, 2);
        assertEquals(info.getString(R.string.label_add_student), ((TextView) addTile.findViewById(R.id.nick)).getText().toString());
        // The add tile's image URI ends with the drawable's resource id.
        assertTrue(((NetworkImageView) addTile.findViewById(R.id.photo)).getUri().toString().endsWith("/" + R.drawable.icon_add_student));
        addTile.performClick();
        // The add tile passes the lesson's id to the student search screen.
        assertEquals(signed, next(info, SearchStudentActivity.class).getIntent().getIntExtra(ApiUrls.EXTRA_LESSON_ID, 0));

        // The lesson from the day before yesterday has no sign-ins and shows the not-signed state.
        assertEquals(info.getString(R.string.lesson_info_not_signined), text(openLesson(0), R.id.lesson_date));
        LessonInfoActivity notStarted = openLesson(2);
        assertEquals(info.getString(R.string.lesson_info_not_started), text(notStarted, R.id.lesson_date));
        // Tomorrow's lesson counts its one reminder, offers the add button and hides the
        // attendance line.
        assertEquals("已提醒1次", text(notStarted, R.id.lesson_date_status));
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, notStarted.findViewById(R.id.tv_student_count).getVisibility());
    }

    @Test
    public void editingAFutureLessonMovesItAndSendsTheChangeNotice() {
        setUpClass("美术班", "王五");
        LocalDate day = LocalDate.now().plusDays(2);
        int id = lesson(day.atTime(10, 0), 60);
        LessonInfoActivity info = openLesson(0);
        tapMenu(info, R.id.btn_edit);
        // The screen is built through a controller from the started intent, so it can be recreated
        // below.
        ActivityController<EditLessonActivity> screen = Robolectric.buildActivity(EditLessonActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        EditLessonActivity edit = screen.get();
        assertEquals("10:00", text(edit, R.id.stime_edit));
        pickTime(edit, R.id.stime_group_layout, 15, 0, DialogInterface.BUTTON_POSITIVE);
        pickTime(edit, R.id.etime_group_layout, 16, 30, DialogInterface.BUTTON_POSITIVE);
        edit.findViewById(R.id.repeat_cb).performClick();
        edit.findViewById(R.id.repeat_layout).performClick();
        QueryTemplateActivity templates = next(edit, QueryTemplateActivity.class);
        // Opened from the edit screen, the template list has no send button.
        assertEquals(View.GONE, templates.findViewById(R.id.right).getVisibility());
        // Row 0 is the change notice, later stored as template type 11.
        row(templates.findViewById(R.id.rv_template), 0).performClick();
        shadowOf(edit).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(),
                shadowOf(templates).getResultIntent());
        assertEquals("调课通知", text(edit, R.id.tv_class_name));
        // Turned, the screen keeps the original range and the picked template.
        EditLessonActivity turned = screen.recreate().get();
        assertEquals("调课通知", text(turned, R.id.tv_class_name));

        turned.findViewById(R.id.right).performClick();
        waitFor(turned::isFinishing);
        assertEquals(turned.getString(R.string.tip_change_lesson_info_success), toast());
        Store.Lesson l = lessons().get(0);
        assertEquals(epoch(day.atTime(15, 0)), l.startTime);
        assertEquals(epoch(day.atTime(16, 30)), l.endTime);
        Store.Notice notice = notices(id).get(0);
        assertEquals(11, notice.templateType);
        // The notice text names both the old 10:00-11:00 range and the new 15:00-16:30 one; the
        // content doubles as the failure message.
        assertTrue(notice.content, notice.content.contains("10:00-11:00的课程调整到") && notice.content.endsWith("15:00-16:30，请相互转告。"));
        // The lesson screen still open behind the editor is expected to show the new range.
        waitFor(() -> text(info, R.id.lesson_time).contains("15:00-16:30"));
    }

    @Test
    public void deletingALessonAfterConfirmingDropsItFromTheLessonsTab() {
        setUpClass("吉他班");
        lesson(LocalDate.now().plusDays(1).atTime(8, 0), 45);
        LessonInfoActivity info = openLesson(0);
        tapMenu(info, R.id.btn_del);
        // Deleting first asks for confirmation in a dialog showing the sure-delete message.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.sure_delete_lesson),
                ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.common_delete_ok), toast());
        assertTrue(lessons().isEmpty());
        // Only the add row remains in the lessons tab that openLesson opened.
        waitFor(() -> lessonsTab.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aReminderSentFromTheLessonScreenUsesThePickedTemplateAndCounts() {
        setUpClass("英语班", "赵六");
        int id = lesson(LocalDate.now().plusDays(1).atTime(19, 0), 60);
        LessonInfoActivity info = openLesson(0);
        assertEquals("已提醒0次", text(info, R.id.lesson_date_status));
        info.findViewById(R.id.btn_add).performClick();
        QueryTemplateActivity templates = next(info, QueryTemplateActivity.class);
        RecyclerView list = templates.findViewById(R.id.rv_template);
        // Row 0 starts selected; tapping row 1 moves the selection icon to it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.icon).getVisibility());
        row(list, 1).performClick();
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.icon).getVisibility());
        Button send = templates.findViewById(R.id.right);
        // Opened from the lesson screen, the template list has a send button, unlike when opened
        // from the edit screen.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor(templates::isFinishing);
        // The chosen template is sent with type 22 to the one student's mobile, and the lesson
        // screen's count then goes to 1.
        assertEquals(22, notices(id).get(0).templateType);
        assertEquals(1, notices(id).get(0).mobiles.size());
        waitFor(() -> "已提醒1次".equals(text(info, R.id.lesson_date_status)));
    }
}
