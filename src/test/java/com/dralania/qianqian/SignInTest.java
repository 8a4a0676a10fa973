/*
 * Tests the sign-in flows reached from the main screen: handwritten sign-in, the sign-in record's
 * state changes, note editing and opening a handwritten image. Each test first calls arrange,
 * which creates on the server a class with one lesson today and one bound student and keeps
 * lessonId and studentId. serverSigns then posts sign-in calls for that pair, and record reads the
 * server store's record for it, null until a sign-in exists. openMain goes from the welcome screen
 * to the main screen and waits for the signed count; tapStudent and the open helpers then pick a
 * student from the signed or unsigned grid. Finished is an event subscriber used to count posts on
 * the event bus, which tearDown resets.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.text;
import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.SignByHandsActivity;
import com.dralania.qianqian.activity.SignDetailActivity;
import com.dralania.qianqian.activity.SignHandImgActivity;
import com.dralania.qianqian.activity.SignNoteActivity;
import com.dralania.qianqian.activity.WelcomeActivity;
import com.dralania.qianqian.bean.LessonSignedInEvent;
import com.dralania.qianqian.util.EventBusHelper;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private String token;
    private int lessonId;
    private int studentId;

    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /** A class "钢琴班" with today's lesson 08:00-09:00 and one student "张三". */
    private void arrange() {
        token = TestServer.login("王老师");
        // The class id is kept as a string because it is only passed on as a request parameter.
        String classId = TestServer.call(token, "class/add.do", "name", "钢琴班", "price", "100")
                .getAsJsonObject("data").get("id").getAsString();
        // LocalDate.toString gives the ISO year-month-day form, joined with the times into the
        // lesson's start and end.
        String day = LocalDate.now().toString();
        lessonId = TestServer.call(token, "lesson/add.do", "classId", classId, "startTime", day + " 08:00",
                "endTime", day + " 09:00").getAsJsonObject("data").get("id").getAsInt();
        JsonObject s = TestServer.call(token, "student/addByMobile.do", "classId", classId, "mobile",
                TestServer.newMobile(), "name", "张三");
        studentId = s.getAsJsonObject("data").getAsJsonObject("student").get("id").getAsInt();
        TestServer.call(token, "student/bindClass.do", "classId", classId, "studentId", String.valueOf(studentId));
    }

    /**
     * The lesson and student pair comes first, followed by any extra key/value pairs, e.g.
     * ("note", text) for signin/note.do.
     */
    private void serverSigns(String path, String... more) {
        List<String> p = new ArrayList<>(List.of("lessonId", String.valueOf(lessonId), "studentId", String.valueOf(studentId)));
        p.addAll(List.of(more));
        TestServer.call(token, path, p.toArray(new String[0]));
    }

    /**
     * Null until the server holds a record for this lesson and student.
     */
    private Store.Record record() {
        return TestServer.get().store().record(lessonId, studentId);
    }

    private MainActivity openMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = next(welcome, MainActivity.class);
        // The main screen's signed count appears once the lesson data has loaded.
        waitFor(() -> text(main, R.id.signed_count).startsWith("已签到"));
        return main;
    }

    /** Taps the student in the main screen's grid; an unsigned one opens the action sheet, then the given choice. */
    private void tapStudent(MainActivity main, int choice) {
        // A choice of 0 means the student is already signed, so the signed grid opens the record
        // directly. Any other choice is a button id in the action sheet that a tap in the unsigned
        // grid opens.
        AdapterView<?> grid = main.findViewById(choice == 0 ? R.id.gv_signed_student : R.id.gv_unsigned_student);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        if (choice != 0) {
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        }
    }

    private SignDetailActivity openRecord(MainActivity main, int choice) {
        tapStudent(main, choice);
        SignDetailActivity detail = next(main, SignDetailActivity.class);
        waitFor(() -> text(detail, R.id.sign_detail_student_name).equals("张三"));
        return detail;
    }

    /**
     * One stroke through (20,20), (60,40) and (120,90) at 0, 50, 100 and 150 ms, enough for the
     * pad to count as signed and enable save.
     */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    private SignByHandsActivity openHandwriting(MainActivity main) {
        tapStudent(main, R.id.actionsheet_signin_byself);
        return next(main, SignByHandsActivity.class);
    }

    /** Counts the LessonSignedInEvents that a finished record screen posts. */
    public static class Finished {
        int events;

        public void onEvent(LessonSignedInEvent e) {
            events++;
        }
    }

    @Test
    public void handwrittenSignInUploadsTheSignatureToTheRecord() {
        arrange();
        MainActivity main = openMain();
        SignByHandsActivity hand = openHandwriting(main);
        // The header joins teacher, class and lesson number; the only lesson today is lesson 1.
        assertEquals("王老师 钢琴班 第1节课", text(hand, R.id.sign_header_text));
        assertEquals("张三", text(hand, R.id.sign_student_name));
        // The first handwriting visit shows a guide dialog, which the confirm button closes.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.hint_confirm).performClick();
        assertFalse(guide.isShowing());

        View save = hand.findViewById(R.id.save_button);
        // Save stays disabled until something is drawn on the pad.
        assertFalse(save.isEnabled());
        draw(hand.findViewById(R.id.signaturePad));
        assertTrue(save.isEnabled());
        save.performClick();
        // The upload is asynchronous: the record must exist and carry an image URL before the rest
        // is checked.
        waitFor(() -> record() != null && !record().handWriteImgUrl.isEmpty());

        assertTrue(hand.isFinishing());
        assertEquals("签到成功", toast());
        // State 1 and sign-in type 1 are what a handwritten sign-in stores.
        assertEquals(1, record().state);
        assertEquals(1, record().signinType);
        String url = record().handWriteImgUrl;
        assertTrue(url, url.startsWith(TestServer.get().baseUrl() + "files/"));
        // Exactly one local file named Signature_<digits>.jpg must exist, and the uploaded URL
        // under the server's files path ends with its name.
        File[] signatures = hand.getFilesDir().listFiles((dir, name) -> name.matches("Signature_\\d+\\.jpg"));
        assertEquals(1, signatures.length);
        assertTrue(url.endsWith(signatures[0].getName()));
        // The main screen's count is refreshed to one of one signed.
        waitFor(() -> text(main, R.id.signed_count).equals("已签到1/1人"));
    }

    @Test
    public void theGuideShowsOnlyOnTheFirstVisitAndClearingOrCancellingSendsNothing() {
        arrange();
        MainActivity main = openMain();
        SignByHandsActivity first = openHandwriting(main);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.hint_confirm).performClick();
        View save = first.findViewById(R.id.save_button);
        draw(first.findViewById(R.id.signaturePad));
        // Clearing the pad disables save again, and the reset button leaves the screen without
        // sending anything.
        first.findViewById(R.id.clear_signature).performClick();
        assertFalse(save.isEnabled());
        first.findViewById(R.id.reset_button).performClick();
        assertTrue(first.isFinishing());

        SignByHandsActivity second = openHandwriting(main);
        // The latest dialog is the main screen's action sheet: no guide this time.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm));
        assertFalse(second.isFinishing());
        // Neither visit created a record on the server.
        assertNull(record());
    }

    @Test
    public void theRecordShowsTheSignInAndItsStateCanBeCancelled() {
        arrange();
        serverSigns("signin/fast.do");
        // A fast sign-in followed by a note, so the record screen has a type, a time and a note to
        // show.
        serverSigns("signin/note.do", "note", "迟到五分钟");
        MainActivity main = openMain();
        SignDetailActivity detail = openRecord(main, 0);

        assertEquals("钢琴班", text(detail, R.id.sign_detail_class_name));
        assertTrue(text(detail, R.id.sign_detail_time).endsWith(" 08:00-09:00 第1节课"));
        assertEquals("已签到", text(detail, R.id.sign_status_text));
        assertEquals("快速签到", text(detail, R.id.sign_in_type));
        assertEquals("迟到五分钟", text(detail, R.id.sign_note_content));
        assertTrue(detail.findViewById(R.id.sign_note_content).isShown());
        assertFalse(text(detail, R.id.sign_in_time).isEmpty());

        // For a signed record, the first sheet button cancels the sign-in, which sets state 0 and
        // hides the sign-in section.
        detail.findViewById(R.id.sign_detail_state_change).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("取消签到", ((TextView) sheet.findViewById(R.id.dlg_btn1)).getText().toString());
        sheet.findViewById(R.id.dlg_btn1).performClick();
        waitFor(() -> text(detail, R.id.sign_status_text).equals("未签到"));
        assertEquals(0, record().state);
        assertFalse(detail.findViewById(R.id.sign_in_section).isShown());

        Finished finished = new Finished();
        EventBusHelper.register(finished);
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        // Leaving the record with back posts exactly one LessonSignedInEvent to the registered
        // counter.
        assertEquals(1, finished.events);
    }

    @Test
    public void anUnsignedStudentsRecordOffersSignInAndMakeUp() {
        arrange();
        MainActivity main = openMain();
        // An unsigned student opens the record through the action sheet's detail choice, with no
        // record on the server yet.
        SignDetailActivity detail = openRecord(main, R.id.actionsheet_signin_detail);
        assertEquals("未签到", text(detail, R.id.sign_status_text));
        assertFalse(detail.findViewById(R.id.sign_in_section).isShown());
        assertNull(record());

        detail.findViewById(R.id.sign_detail_state_change).performClick();
        // For an unsigned record, the second sheet button is the make-up; it sets state 2.
        View makeUp = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn2);
        makeUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A quick second tap reaches the sheet that is already closing.
        makeUp.performClick();
        waitFor(() -> text(detail, R.id.sign_status_text).equals("已补课"));
        assertEquals(2, record().state);

        detail.findViewById(R.id.sign_detail_state_change).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For a made-up record, the first button cancels the make-up, back to unsigned.
        assertEquals("取消补课", ((TextView) sheet.findViewById(R.id.dlg_btn1)).getText().toString());
        sheet.findViewById(R.id.dlg_btn1).performClick();
        waitFor(() -> text(detail, R.id.sign_status_text).equals("未签到"));

        detail.findViewById(R.id.sign_detail_state_change).performClick();
        // For an unsigned record, the first button signs in, giving state 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn1).performClick();
        waitFor(() -> text(detail, R.id.sign_status_text).equals("已签到"));
        assertEquals(1, record().state);
    }

    @Test
    public void theNoteIsEditedFromTheRecord() {
        arrange();
        serverSigns("signin/fast.do");
        MainActivity main = openMain();
        SignDetailActivity detail = openRecord(main, 0);
        // A fast sign-in without a note keeps the note line hidden.
        assertFalse(detail.findViewById(R.id.sign_note_content).isShown());

        detail.findViewById(R.id.sign_detail_note_change).performClick();
        SignNoteActivity note = next(detail, SignNoteActivity.class);
        ((EditText) note.findViewById(R.id.sign_note_edit)).setText("带了新琴谱");
        note.findViewById(R.id.right).performClick();
        waitFor(note::isFinishing);

        // Saving stores the note on the server; the record screen then shows the note line with
        // the new text, and a save toast appears.
        assertEquals("带了新琴谱", record().note);
        waitFor(() -> detail.findViewById(R.id.sign_note_content).isShown());
        assertEquals("带了新琴谱", text(detail, R.id.sign_note_content));
        assertEquals(detail.getString(R.string.toast_label_save_success), toast());
    }

    @Test
    public void aHandwrittenRecordOpensItsImage() {
        arrange();
        serverSigns("signin/handwrite.do");
        String url = TestServer.get().baseUrl() + "files/1/Signature_1.jpg";
        // handwrite.do creates the record, so record() is not null here and its id can carry the
        // image URL.
        TestServer.call(token, "signin/handwriteImg.do", "id", String.valueOf(record().id), "imgUrl", url);
        MainActivity main = openMain();
        SignDetailActivity detail = openRecord(main, 0);
        assertEquals("手写签到", text(detail, R.id.sign_in_type));
        // A handwritten record shows the handwriting icon, and its section opens the image screen
        // with the stored URL.
        assertTrue(detail.findViewById(R.id.sign_handwrite_icon).isShown());

        detail.findViewById(R.id.sign_handwrite_section).performClick();
        SignHandImgActivity image = next(detail, SignHandImgActivity.class);
        assertEquals(url, String.valueOf(((NetworkImageView) image.findViewById(R.id.hand_write_img)).getUri()));
    }
}
