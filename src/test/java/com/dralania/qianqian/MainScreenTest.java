/*
 * Robolectric tests of the teacher's main screen, run against TestServer. Each test first builds
 * its data with TestServer.call: a login, a class, lessons and bound students. It then opens
 * WelcomeActivity and runs the main looper for two seconds, so that the MainActivity it starts can
 * be taken with next. The tests then check the lesson carousel, the empty panel, the signed and
 * unsigned roster grids, the side menu, and the intents that taps start. The token, classId and
 * students fields carry state from arrange to addLesson and to the assertions, so arrange must run
 * before addLesson.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.text;
import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.ClassListActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.SettingActivity;
import com.dralania.qianqian.activity.SignBatchActivity;
import com.dralania.qianqian.activity.SignDetailActivity;
import com.dralania.qianqian.activity.WelcomeActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.SigninDayLessonModel;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by the first arrange of a test and reused by every later server call in that test. JUnit
     * builds a new instance for each test method, so each test logs in exactly once.
     */
    private String token;
    /**
     * Id of the class most recently added by arrange, kept as a string because server parameters
     * are strings. addLesson adds its lessons to this class.
     */
    private String classId;
    /**
     * Student name to server id, in the order the names were given. A repeated name keeps only the
     * last id.
     */
    private final Map<String, Integer> students = new LinkedHashMap<>();

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        TestServer.resetEventBus();
    }

    /**
     * Reads data.id from a reply to a create call. The replies for class/add.do and lesson/add.do
     * both carry the new id there.
     */
    private static int id(JsonObject reply) {
        return reply.getAsJsonObject("data").get("id").getAsInt();
    }

    /** A class with a lesson on the given day from start to end, and these students in it; returns the lesson id. */
    private int arrange(String className, LocalDate day, String start, String end, String... names) {
        // A second arrange in the same test keeps the same teacher, whose name the side-menu test
        // expects as the title.
        if (token == null) {
            token = TestServer.login("王老师");
        }
        // Overwrites classId, so lessons added afterwards belong to this newest class.
        classId = String.valueOf(id(TestServer.call(token, "class/add.do", "name", className, "price", "100")));
        int lessonId = addLesson(day, start, end);
        for (String name : names) {
            // Each student gets a fresh mobile from newMobile. Unlike the other replies, this one
            // nests the id at data.student.id, and the student is only linked to the class by the
            // bindClass call that follows.
            int sid = TestServer.call(token, "student/addByMobile.do", "classId", classId, "mobile", TestServer.newMobile(),
                    "name", name).getAsJsonObject("data").getAsJsonObject("student").get("id").getAsInt();
            TestServer.call(token, "student/bindClass.do", "classId", classId, "studentId", String.valueOf(sid));
            students.put(name, sid);
        }
        return lessonId;
    }

    private int addLesson(LocalDate day, String start, String end) {
        // Times are sent as LocalDate's ISO text, a space, and the given clock time such as 08:00.
        return id(TestServer.call(token, "lesson/add.do", "classId", classId, "startTime", day + " " + start,
                "endTime", day + " " + end));
    }

    private MainActivity openMain() {
        // setup takes the activity through create, start and resume. Idling the main looper for
        // two seconds then runs any work the welcome screen posted with up to that delay, before
        // next picks up the started MainActivity.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome, MainActivity.class);
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, in on-screen order, so a grid whose rows are not yet
        // created gives an empty list.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textview_student_name)).getText().toString());
        }
        return names;
    }

    private static void tap(AdapterView<?> grid, String name) {
        // The name must be showing. For an absent name, indexOf gives -1 and the click would
        // target no view.
        int i = names(grid).indexOf(name);
        // The child index is passed as both position and row id, which matches the grid while all
        // rows are laid out from position 0.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    private static AdapterView<?> grid(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    private MainActivity openRoster() {
        MainActivity main = openMain();
        // The label gets its signed-count text only once the roster has loaded, so the grids can
        // be read after this condition holds.
        waitFor(() -> text(main, R.id.signed_count).startsWith("已签到"));
        return main;
    }

    @Test
    public void showsTodaysLessonsAndOpensTheTappedLessonsClass() {
        // Two lessons are added today and one tomorrow. Only today's two should reach the
        // carousel.
        arrange("钢琴班", LocalDate.now(), "08:00", "09:00", "张三");
        addLesson(LocalDate.now(), "18:30", "20:00");
        addLesson(LocalDate.now().plusDays(1), "08:00", "09:00");
        MainActivity main = openMain();
        AdapterView<?> flow = grid(main, R.id.cover_flow);
        waitFor(() -> flow.getCount() == 2);

        assertEquals(View.VISIBLE, main.findViewById(R.id.lesson_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lesson_empty).getVisibility());
        View card = flow.getSelectedView();
        assertEquals("钢琴班", text(card, R.id.textview_lesson_unit));
        // The first card is the 08:00 lesson, labelled as lesson number 1 with its start and end
        // times.
        assertEquals("第[1]节课 08:00-09:00", text(card, R.id.textview_time_info));

        // Tapping the card starts ClassInfoActivity with the lesson's class id and class name as
        // extras.
        flow.performItemClick(card, 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Integer.parseInt(classId), opened.getIntExtra(ApiUrls.EXTRA_CLASS_ID, 0));
        assertEquals("钢琴班", opened.getStringExtra(ApiUrls.EXTRA_CLASS_NAME));
    }

    @Test
    public void aLaterLessonPickedBeforeLeavingGivesWayWhenFewerLessonsComeBack() {
        arrange("钢琴班", LocalDate.now(), "08:00", "09:00");
        int later = addLesson(LocalDate.now(), "18:30", "20:00");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // MainActivity is built from the intent the welcome screen started, which keeps a
        // controller for driving pause, stop, start and resume by hand.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        AdapterView<?> flow = grid(main.get(), R.id.cover_flow);
        waitFor(() -> flow.getCount() == 2);
        // Selects the 18:30 lesson, the second card.
        flow.setSelection(1);
        waitFor(() -> flow.getSelectedItemPosition() == 1);

        // The later lesson is deleted while the screen is stopped. On resume the reload brings
        // back only one lesson, and the selection at position 1 must fall back to the 08:00 card.
        main.pause().stop();
        TestServer.call(token, "lesson/delete.do", "lessonId", String.valueOf(later));
        main.start().resume();
        waitFor(() -> flow.getCount() == 1);
        assertEquals("第[1]节课 08:00-09:00", text(flow.getSelectedView(), R.id.textview_time_info));
    }

    @Test
    public void noLessonTodayShowsTheEmptyPanelAndTheCachedLessonsShowAtTheNextStart() {
        // The only lesson is tomorrow, so today's list is empty.
        arrange("书法班", LocalDate.now().plusDays(1), "08:00", "09:00");
        MainActivity empty = openMain();
        // Waits until the day's lesson reply has been stored in the app's model cache. The next
        // opening of the screen can then start from that cache.
        waitFor(() -> App.getInstance().getModelCache()
                .getModel(SigninDayLessonModel.getModelCacheKey(), SigninDayLessonModel.class) != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lesson_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lesson_container).getVisibility());
        empty.findViewById(R.id.btn_class_list).performClick();
        assertEquals(ClassListActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        // After today's 10:00 lesson is added, a fresh main screen loads it and the cache holds
        // one lesson.
        addLesson(LocalDate.now(), "10:00", "11:00");
        AdapterView<?> flow = grid(openMain(), R.id.cover_flow);
        waitFor(() -> flow.getCount() == 1);
        // A second lesson now exists on the server only. The block below shows that the new screen
        // first displays the single cached lesson.
        addLesson(LocalDate.now(), "12:00", "13:00");
        MainActivity again;
        // While the server holds its store, the new screen can only show what the app cached.
        synchronized (TestServer.get().store()) {
            again = openMain();
            assertEquals(View.VISIBLE, again.findViewById(R.id.lesson_container).getVisibility());
            assertEquals(1, grid(again, R.id.cover_flow).getCount());
        }
        // After the block, the server's reply with both the 10:00 and the 12:00 lesson replaces
        // the cached list.
        waitFor(() -> grid(again, R.id.cover_flow).getCount() == 2);
    }

    @Test
    public void theRosterSplitsSignedFromUnsignedAndASignedStudentOpensTheRecord() {
        int lessonId = arrange("钢琴班", LocalDate.now(), "08:00", "09:00", "张三", "李四", "王五");
        // 李四 is signed in on the server before the screen opens, so the roster loads with one of
        // three students signed, shown as 1/3.
        TestServer.call(token, "signin/fast.do", "lessonId", String.valueOf(lessonId), "studentId",
                String.valueOf(students.get("李四")));
        MainActivity main = openRoster();

        assertEquals("已签到1/3人", text(main, R.id.signed_count));
        // The unsigned grid keeps the order the students were added in, with 李四 removed.
        assertEquals(List.of("张三", "王五"), names(grid(main, R.id.gv_unsigned_student)));
        assertEquals(List.of("李四"), names(grid(main, R.id.gv_signed_student)));
        // Each signed student's cell shows its sign-in mark.
        assertEquals(View.VISIBLE, grid(main, R.id.gv_signed_student).getChildAt(0)
                .findViewById(R.id.imageview_student_signin).getVisibility());

        // A signed student opens SignDetailActivity for this lesson and that student.
        tap(grid(main, R.id.gv_signed_student), "李四");
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(lessonId, record.getIntExtra(ApiUrls.EXTRA_LESSON_ID, 0));
        assertEquals((int) students.get("李四"), record.getIntExtra(ApiUrls.EXTRA_STUDENT_ID, 0));
    }

    @Test
    public void theSideMenuOpensFromTheTitleBarAndLeadsToClassesAndSettings() {
        arrange("钢琴班", LocalDate.now(), "08:00", "09:00");
        MainActivity main = openMain();
        View menu = main.findViewById(R.id.text_setting);
        // The menu starts hidden. The title bar's back view opens it, showing the teacher's name
        // and the default avatar as a res:/ URI built from the drawable id.
        assertFalse(menu.isShown());

        main.findViewById(R.id.back).performClick();
        assertTrue(menu.isShown());
        assertEquals("王老师", text(main, R.id.txt_title));
        assertEquals("res:/" + R.drawable.avatar_default,
                String.valueOf(((NetworkImageView) main.findViewById(R.id.iv_avatar)).getUri()));
        main.findViewById(R.id.text_class_list).performClick();
        assertEquals(ClassListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.text_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The back key closes the open menu instead of finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isShown());
        assertFalse(main.isFinishing());
        // ll_menu opens the menu again and text_toggle closes it.
        main.findViewById(R.id.ll_menu).performClick();
        assertTrue(menu.isShown());
        main.findViewById(R.id.text_toggle).performClick();
        assertFalse(menu.isShown());
    }

    @Test
    public void quickSignInFromTheActionSheetMovesTheStudentToTheSignedGrid() {
        int lessonId = arrange("钢琴班", LocalDate.now(), "08:00", "09:00", "张三", "李四");
        MainActivity main = openRoster();

        // Tapping an unsigned student opens an action sheet dialog, which is reached here through
        // the latest dialog.
        tap(grid(main, R.id.gv_unsigned_student), "张三");
        ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_signin_quickly).performClick();
        // Signing the first of two students makes the count read 1/2. Both grids are then checked,
        // and the server record for the student must have state 1.
        waitFor(() -> text(main, R.id.signed_count).equals("已签到1/2人"));
        assertEquals(List.of("李四"), names(grid(main, R.id.gv_unsigned_student)));
        assertEquals(List.of("张三"), names(grid(main, R.id.gv_signed_student)));
        assertEquals(1, TestServer.get().store().record(lessonId, students.get("张三")).state);
    }

    @Test
    public void batchSignInSignsTheCheckedStudents() {
        int lessonId = arrange("钢琴班", LocalDate.now(), "08:00", "09:00", "张三", "李四", "王五");
        // 王五 is already signed, so the batch screen lists only the two unsigned students and
        // starts with 0 of 2 chosen.
        TestServer.call(token, "signin/fast.do", "lessonId", String.valueOf(lessonId), "studentId",
                String.valueOf(students.get("王五")));
        MainActivity main = openRoster();
        main.findViewById(R.id.btn_batch_sign).performClick();
        SignBatchActivity batch = next(main, SignBatchActivity.class);
        assertEquals("选择0个,共2个", text(batch, R.id.selected_count));

        // Saving with nothing chosen shows the no-selection toast and leaves the screen open.
        batch.findViewById(R.id.save_button).performClick();
        assertEquals(batch.getString(R.string.toast_batch_student_no_selected), toast());

        ((ViewGroup) batch.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals("选择1个,共2个", text(batch, R.id.selected_count));
        // After one row is chosen, checkbox_all brings the count to all 2. Saving then finishes
        // the screen, and both students' server records have state 1.
        batch.findViewById(R.id.checkbox_all).performClick();
        assertEquals("选择2个,共2个", text(batch, R.id.selected_count));
        batch.findViewById(R.id.save_button).performClick();
        waitFor(batch::isFinishing);
        assertEquals("签到成功", toast());
        assertEquals(1, TestServer.get().store().record(lessonId, students.get("张三")).state);
        assertEquals(1, TestServer.get().store().record(lessonId, students.get("李四")).state);
    }
}
