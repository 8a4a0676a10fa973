/*
 * Robolectric tests for the class screens against the in-process TestServer. Each test logs in,
 * seeds data by calling server endpoints directly, then drives activities with clicks and text and
 * checks both the server's Store and the rendered rows. Helpers wrap the routes in: openList goes
 * through the main screen's menu, openClass taps a list row, and next picks up the activity
 * started last. Waits poll until asynchronous loads land, and the event bus is reset after each
 * test.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.find;
import static com.dralania.qianqian.TestServer.row;
import static com.dralania.qianqian.TestServer.text;
import static com.dralania.qianqian.TestServer.waitForRow;
import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dralania.qianqian.activity.AddClassActivity;
import com.dralania.qianqian.activity.AddLessonActivity;
import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.ClassListActivity;
import com.dralania.qianqian.activity.EditClassActivity;
import com.dralania.qianqian.activity.ImportClassActivity;
import com.dralania.qianqian.activity.LessonInfoActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.NewsListActivity;
import com.dralania.qianqian.activity.ReportActivity;
import com.dralania.qianqian.activity.SearchStudentActivity;
import com.dralania.qianqian.activity.StudentInfoActivity;
import com.dralania.qianqian.bean.LessonChangedEvent;
import com.dralania.qianqian.bean.LessonDeletedEvent;
import com.dralania.qianqian.util.EventBusHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    /**
     * Set before each test; used for direct server calls and to match classes to the logged-in
     * teacher.
     */
    private String token;

    @After
    public void tearDown() {
        // Runs after each test, so event-bus state left by one test's activities does not reach
        // the next.
        TestServer.resetEventBus();
    }

    @Before
    public void logIn() {
        // Every test starts logged in as the same teacher.
        token = TestServer.login("李老师");
    }

    /** Opens the class list from the main screen's side menu. */
    private ClassListActivity openList() {
        // setup() takes the activity through create, start and resume before its views are
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_menu).performClick();
        main.findViewById(R.id.text_class_list).performClick();
        ClassListActivity list = next(main, ClassListActivity.class);
        // Returns only once no dialog is showing, so callers never act while a dialog covers the
        // list.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /**
     * Creates the class through the API, bypassing the form, then looks up its id by name.
     */
    private int addClass(String name, String price, String note) {
        TestServer.call(token, "class/add.do", "name", name, "price", price, "note", note);
        return classNamed(name).id;
    }

    /**
     * First class with exactly this name owned by the logged-in teacher; null when there is none,
     * which deletesTheClassAfterConfirming relies on.
     */
    private Store.Clazz classNamed(String name) {
        for (Store.Clazz c : TestServer.get().store().classes) {
            if (c.name.equals(name) && TestServer.get().store().teacherByToken(token).id == c.teacherId) {
                return c;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        // Called right after the click that opens a menu, so the latest popup is that menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Locale.US keeps the digits ASCII whatever the default locale; an offset of -2 days gives the
     * wall time two days ago.
     */
    private static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * Each lesson lasts one hour (3600000 ms) from the offset; the id comes from the reply's
     * data.id.
     */
    private int addLesson(int classId, long offsetMillis) {
        return TestServer.call(token, "lesson/add.do", "classId", String.valueOf(classId),
                "startTime", time(offsetMillis), "endTime", time(offsetMillis + 3600000))
                .getAsJsonObject("data").get("id").getAsInt();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private ClassInfoActivity openClass(ClassListActivity list, String name) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.class_list);
        waitForRow(rows, name).performClick();
        return next(list, ClassInfoActivity.class);
    }

    @Test
    public void createsAClassAndTheListShowsIt() {
        ClassListActivity list = openList();
        list.findViewById(R.id.right).performClick();
        AddClassActivity add = next(list, AddClassActivity.class);
        type(add, R.id.add_class_name, " 钢琴初级班 ");
        type(add, R.id.add_class_grade, "120");
        type(add, R.id.add_class_description, "周末上课");
        add.findViewById(R.id.right).performClick();
        waitFor(add::isFinishing);

        Store.Clazz stored = classNamed("钢琴初级班");
        assertEquals(120.0, stored.price, 0);
        assertEquals("周末上课", stored.note);
        View row = waitForRow((RecyclerView) list.findViewById(R.id.class_list), "钢琴初级班");
        assertEquals("120.00", text(row, R.id.per_price));
        assertEquals("周末上课", text(row, R.id.remark));
    }

    @Test
    public void theFormRefusesAnEmptyOrLongNameAndAnEmptyPrice() {
        ClassListActivity list = openList();
        list.findViewById(R.id.right).performClick();
        AddClassActivity add = next(list, AddClassActivity.class);
        // Compared at the end to prove none of the three attempts stored a class.
        int before = TestServer.get().store().classes.size();

        type(add, R.id.add_class_name, "  ");
        type(add, R.id.add_class_grade, "100");
        add.findViewById(R.id.right).performClick();
        assertEquals(add.getString(R.string.username_required), toast());

        type(add, R.id.add_class_name, "一二三四五六七八九十一");
        add.findViewById(R.id.right).performClick();
        assertEquals(add.getString(R.string.username_too_long), toast());

        type(add, R.id.add_class_name, "书法班");
        type(add, R.id.add_class_grade, "");
        add.findViewById(R.id.right).performClick();
        assertEquals(add.getString(R.string.add_class_error1), toast());

        // The count is unchanged and the form is still open, so nothing was submitted.
        assertEquals(before, TestServer.get().store().classes.size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theListShowsCountsAndProgressAndReloadsOnLessonEvents() {
        ClassListActivity list = openList();
        int id = addClass("美术班", "80.5", "");
        int past = addLesson(id, -2 * 86400000L);
        addLesson(id, 2 * 86400000L);
        addClass("围棋班", "50", "");
        EventBusHelper.post(new LessonChangedEvent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.class_list);
        View row = waitForRow(rows, "美术班");
        assertEquals("80.50", text(row, R.id.per_price));
        assertEquals("0", text(row, R.id.student_num));
        // An empty note hides the remark view instead of showing it blank.
        assertEquals(View.GONE, row.findViewById(R.id.remark).getVisibility());
        assertEquals(progress(list, 1, 2), text(row, R.id.progress_text));
        assertEquals(list.getString(R.string.no_lesson_st), text(waitForRow(rows, "围棋班"), R.id.progress_text));

        // DelLessonCallback announces a deleted lesson this way
        TestServer.call(token, "lesson/delete.do", "lessonId", String.valueOf(past));
        EventBusHelper.post(new LessonDeletedEvent());
        // row() looks the row up again on each poll, so the wait passes once the reloaded list
        // shows 0 of 1 for the remaining future lesson.
        waitFor(() -> progress(list, 0, 1).equals(text(row(rows, "美术班"), R.id.progress_text)));
    }

    /**
     * Concatenates the two labels with the numbers: finished 1, total 2 gives finished-label + "1"
     * + total-label + "2".
     */
    private static String progress(Activity a, int finished, int total) {
        return a.getString(R.string.label_finished_lesson) + finished + a.getString(R.string.label_lesson_total) + total;
    }

    @Test
    public void theClassScreenShowsBothTabsAndSwitchesBetweenThem() {
        int id = addClass("舞蹈班", "60", "");
        addLesson(id, 86400000L);
        TestServer.call(token, "student/addByMobile.do", "classId", String.valueOf(id), "mobile", "13900000001", "name", "小明");
        // The student's id is found in the Store by the mobile it was added with.
        int studentId = TestServer.get().store().students.stream()
                .filter(s -> s.mobile.equals("13900000001")).findFirst().get().id;
        TestServer.call(token, "student/bindClass.do", "classId", String.valueOf(id), "studentId", String.valueOf(studentId));
        ClassInfoActivity info = openClass(openList(), "舞蹈班");
        assertEquals("舞蹈班", text(info.getWindow().getDecorView(), R.id.title));

        RecyclerView students = (RecyclerView) info.findViewById(R.id.list_student);
        waitForRow(students, "小明").performClick();
        assertEquals(StudentInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        waitForRow(students, info.getString(R.string.add_student)).performClick();
        next(info, SearchStudentActivity.class);

        ((RadioButton) info.findViewById(R.id.lesson_tab)).setChecked(true);
        // Lets the main looper run what the tab switch posted before the lesson list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lessons = (RecyclerView) info.findViewById(R.id.list_lesson);
        // The lesson a day ahead shows as not yet started.
        waitForRow(lessons, "未开始").performClick();
        next(info, LessonInfoActivity.class);
        waitForRow(lessons, info.getString(R.string.cls_add_lesson)).performClick();
        next(info, AddLessonActivity.class);

        ((RadioButton) info.findViewById(R.id.students_tab)).setChecked(true);
        ((RadioButton) info.findViewById(R.id.lesson_tab)).setChecked(true);
        ((RadioButton) info.findViewById(R.id.students_tab)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // After three more switches the student row must still render.
        waitForRow((RecyclerView) info.findViewById(R.id.list_student), "小明");

        info.findViewById(R.id.news_button).performClick();
        next(info, NewsListActivity.class);
        info.findViewById(R.id.report_button).performClick();
        next(info, ReportActivity.class);
    }

    @Test
    public void editsTheClassAndTheClassScreenTitleFollows() {
        int id = addClass("吉他班", "90", "晚上");
        ClassListActivity list = openList();
        ClassInfoActivity info = openClass(list, "吉他班");
        info.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.edit_button).performClick();
        EditClassActivity edit = next(info, EditClassActivity.class);
        // Waits for the prefill, which arrives asynchronously.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.code_input).equals("吉他班"));
        // The form shows the price as "90.0", unlike the list's "90.00".
        assertEquals("90.0", text(edit.getWindow().getDecorView(), R.id.grade_input));
        assertEquals("晚上", text(edit.getWindow().getDecorView(), R.id.remark_input));

        type(edit, R.id.code_input, "");
        edit.findViewById(R.id.right).performClick();
        assertEquals(edit.getString(R.string.username_required), toast());
        type(edit, R.id.code_input, "吉他提高班");
        type(edit, R.id.grade_input, "");
        edit.findViewById(R.id.right).performClick();
        assertEquals(edit.getString(R.string.please_input_class_grade), toast());

        type(edit, R.id.grade_input, "95");
        edit.findViewById(R.id.right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("吉他提高班", TestServer.get().store().clazz(id).name);
        assertEquals(95.0, TestServer.get().store().clazz(id).price, 0);
        assertEquals("吉他提高班", text(info.getWindow().getDecorView(), R.id.title));
        waitForRow((RecyclerView) list.findViewById(R.id.class_list), "吉他提高班");
    }

    @Test
    public void deletesTheClassAfterConfirming() {
        int id = addClass("篮球班", "30", "");
        ClassListActivity list = openList();
        ClassInfoActivity info = openClass(list, "篮球班");
        info.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.succeed_to_del_class), toast());
        assertNull(TestServer.get().store().clazz(id));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.class_list);
        // Polls until the list has reloaded without the row.
        waitFor(() -> row(rows, "篮球班") == null);
    }

    @Test
    public void theImportScreenOpensWithItsSlotsAndTicksARow() {
        ClassListActivity list = openList();
        list.findViewById(R.id.right).performClick();
        AddClassActivity add = next(list, AddClassActivity.class);
        add.findViewById(R.id.add_class_import).performClick();
        ImportClassActivity importing = next(add, ImportClassActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) importing.findViewById(R.id.recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertNotNull(row(rows, "共3个班"));
        assertNotNull(row(rows, "￥"));
        View first = rows.getChildAt(0);
        first.performClick();
        assertTrue(((android.widget.CheckBox) first.findViewById(R.id.select_checkbox)).isChecked());
    }
}
