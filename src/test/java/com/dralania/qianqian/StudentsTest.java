/*
 * End-to-end Robolectric tests of the student features: adding by mobile or from contacts,
 * invites, and the student screen's actions. Each test first arranges data through TestServer.call
 * with the token that newClass sets. It then reaches the screen under test by clicking through
 * MainActivity, the class list and the class page. Finally it asserts on both the widgets and the
 * test server's Store. newClass must run before addClass, addStudent or addLesson because they
 * read its token and classId fields. waitFor and waitForRow poll until asynchronous replies have
 * landed, and next() returns the activity that a click started.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.find;
import static com.dralania.qianqian.TestServer.row;
import static com.dralania.qianqian.TestServer.text;
import static com.dralania.qianqian.TestServer.waitForRow;
import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.provide;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baijiahulian.cropper.CropImageActivity;
import com.baijiahulian.imagebrowser.BJPicturesBrowserActivity;
import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.AddContactActivity;
import com.dralania.qianqian.activity.AddStudentActivity;
import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.ClassListActivity;
import com.dralania.qianqian.activity.EditStudentActivity;
import com.dralania.qianqian.activity.LessonInfoActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.QuitClassActivity;
import com.dralania.qianqian.activity.SearchStudentActivity;
import com.dralania.qianqian.activity.SignDetailActivity;
import com.dralania.qianqian.activity.StudentInfoActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    /**
     * Token of the teacher logged in by newClass; every later server call in the test is made with
     * it.
     */
    private String token;
    /**
     * Id of the class made by newClass; addClass does not change it, so a test can make more
     * classes and keep this one as its main class.
     */
    private int classId;

    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    // ---- arranging data on the server

    /** Logs a new teacher in and makes a class on the server; returns its id. */
    private int newClass(String name) {
        // login's argument is the teacher's short name; the Wechat test later finds it at the
        // start of the shared title and text.
        token = TestServer.login("李老师");
        classId = addClass(name);
        return classId;
    }

    private int addClass(String name) {
        // The id is found afterwards by scanning the store for a class with this name owned by
        // this token's teacher. The last match wins, and 0 means none was found.
        TestServer.call(token, "class/add.do", "name", name, "price", "100", "note", "");
        int id = 0;
        for (Store.Clazz c : TestServer.get().store().classes) {
            if (c.name.equals(name) && c.teacherId == TestServer.get().store().teacherByToken(token).id) {
                id = c.id;
            }
        }
        return id;
    }

    private int addStudent(int classId, String mobile, String name) {
        // The id is read from the store by mobile, so adding the same mobile to several classes,
        // as the student-screen test does, keeps returning the same student id for each binding.
        TestServer.call(token, "student/addByMobile.do", "classId", String.valueOf(classId), "mobile", mobile, "name", name);
        int id = student(mobile).id;
        TestServer.call(token, "student/bindClass.do", "classId", String.valueOf(classId), "studentId", String.valueOf(id));
        return id;
    }

    private static Store.Student student(String mobile) {
        return TestServer.get().store().studentByMobile(mobile);
    }

    private static Store.Member member(int classId, int studentId) {
        return TestServer.get().store().member(classId, studentId);
    }

    /** Adds a lesson starting offsetDays from now; returns its id. */
    private int addLesson(int classId, int offsetDays) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // offsetDays may be negative, which makes a past lesson; the long literal makes the
        // product a long, e.g. 2 days gives 172,800,000 ms after now.
        long start = System.currentTimeMillis() + offsetDays * 86400000L;
        // Each lesson lasts one hour (3,600,000 ms). Times are formatted to the minute in
        // Locale.US so the digits are ASCII, and the new id is read from data.id in the JSON
        // reply.
        return TestServer.call(token, "lesson/add.do", "classId", String.valueOf(classId), "startTime", f.format(new Date(start)),
                "endTime", f.format(new Date(start + 3600000))).getAsJsonObject("data").get("id").getAsInt();
    }

    // ---- reaching the screens as a person would

    /** Main screen → side menu → class list → the class's row. */
    private ClassInfoActivity openClass(String name) {
        // A fresh MainActivity each time; it opens as the logged-in teacher because
        // TestServer.login has already set the session for the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_menu).performClick();
        main.findViewById(R.id.text_class_list).performClick();
        ClassListActivity list = next(main, ClassListActivity.class);
        // waitForRow polls until the class list has loaded a row showing this name, then returns
        // that row.
        waitForRow((RecyclerView) list.findViewById(R.id.class_list), name).performClick();
        return next(list, ClassInfoActivity.class);
    }

    /** The students tab's "add" cell. */
    private SearchStudentActivity openInvite(ClassInfoActivity info) {
        // The add cell is found by its label text from resources, not by position in the student
        // list.
        waitForRow((RecyclerView) info.findViewById(R.id.list_student), info.getString(R.string.add_student)).performClick();
        return next(info, SearchStudentActivity.class);
    }

    private StudentInfoActivity openStudent(String className, String studentName) {
        ClassInfoActivity info = openClass(className);
        waitForRow((RecyclerView) info.findViewById(R.id.list_student), studentName).performClick();
        StudentInfoActivity screen = next(info, StudentInfoActivity.class);
        // The header is the first row of the screen's list, so a non-null header means the
        // student's details have been bound.
        waitFor(() -> header(screen) != null);
        return screen;
    }

    /** The lessons tab's first lesson row → the lesson screen → its "add" tile. */
    private SearchStudentActivity openLessonInvite(ClassInfoActivity info) {
        ((RadioButton) info.findViewById(R.id.lesson_tab)).setChecked(true);
        // Idling runs the work posted by the tab switch before the lesson list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lessons = (RecyclerView) info.findViewById(R.id.list_lesson);
        // Waits for more than one child before clicking child 0, which these tests treat as the
        // first lesson row.
        waitFor(() -> lessons.getChildCount() > 1);
        lessons.getChildAt(0).performClick();
        LessonInfoActivity lesson = next(info, LessonInfoActivity.class);
        waitForRow((RecyclerView) lesson.findViewById(R.id.lesson_recycler_view),
                lesson.getString(R.string.label_add_student)).performClick();
        return next(lesson, SearchStudentActivity.class);
    }

    // ---- reading screens

    private static View header(StudentInfoActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.student_info);
        // Returns null until the list has bound a row, which lets waitFor(header != null) serve as
        // a check that loading is done.
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    private static int icon(View lessonCell) {
        // Gives the resource id the cell's icon drawable was made from, so tests compare with
        // mipmap ids and not with pixels.
        return shadowOf(((ImageView) lessonCell.findViewById(R.id.lesson_img)).getDrawable()).getCreatedFromResId();
    }

    private static void type(Activity a, int id, String text) {
        EditText edit = (EditText) a.findViewById(id);
        // Focus is taken before the text is set, as it would be when a user types.
        edit.requestFocus();
        edit.setText(text);
    }

    private static View popup() {
        // Content of the most recently shown PopupWindow. Callers must make sure one was shown;
        // otherwise getLatestPopupWindow yields null and this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Reads the QR code shown in the image view. */
    private static String decodeQr(View image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Transparent pixels (value 0) become opaque white; left at 0, their RGB would read as
            // black and darken the margin around the code.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, with nothing around it;
        // decode throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    // ---- add by mobile

    @Test
    public void addsAStudentPickedFromTheKnownStudentsByMobile() {
        // The student is added to a second class so that the teacher already knows the mobile, and
        // the test then offers it as a suggestion for the first class.
        newClass("英语班");
        String known = TestServer.newMobile();
        addStudent(addClass("英语提高班"), known, "王小丽");
        SearchStudentActivity invite = openInvite(openClass("英语班"));
        invite.findViewById(R.id.add_student_button).performClick();
        AddStudentActivity add = next(invite, AddStudentActivity.class);

        // Only the first nine characters are typed, so the match must come from a prefix search
        // that shows the known students in a popup list.
        type(add, R.id.phone_input, known.substring(0, 9));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = (ListView) popup().findViewById(R.id.popup_list);
        waitFor(() -> row(list, known) != null);
        row(list, known).performClick();
        assertEquals(known, text(add.getWindow().getDecorView(), R.id.phone_input));
        // Picking the suggestion fills in both the full mobile and the known name; the name goes
        // into the field with id code_input.
        assertEquals("王小丽", text(add.getWindow().getDecorView(), R.id.code_input));
        View submit = add.findViewById(R.id.submit_button);
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.toast_add_student_success), toast());
        Store.Member m = member(classId, student(known).id);
        // joinLessonId 0 means the student was added from the class page and not from a lesson;
        // the next test checks the lesson case.
        assertEquals(0, m.joinLessonId);
    }

    @Test
    public void addingByMobileRefusesBadInputAndAnExistingMemberAndJoinsFromTheLesson() {
        newClass("数学班");
        String mobile = TestServer.newMobile();
        addStudent(classId, mobile, "赵六");
        int lessonId = addLesson(classId, 1);
        // Entered through a lesson's add tile, so the final successful add must record that lesson
        // as the join point.
        SearchStudentActivity invite = openLessonInvite(openClass("数学班"));
        invite.findViewById(R.id.add_student_button).performClick();
        AddStudentActivity add = next(invite, AddStudentActivity.class);
        View submit = add.findViewById(R.id.submit_button);

        type(add, R.id.phone_input, mobile);
        // A name of only spaces keeps submit disabled. The eleven-character name below enables the
        // button but is refused on click as too long.
        type(add, R.id.code_input, "  ");
        assertFalse(submit.isEnabled());
        type(add, R.id.code_input, "一二三四五六七八九十一");
        submit.performClick();
        assertEquals(add.getString(R.string.nickname_too_long), toast());
        // This eleven-digit number still fails the app's phone check, so the invalid_phone toast
        // is there at once, with no waiting.
        type(add, R.id.phone_input, "12345678901");
        type(add, R.id.code_input, "钱七");
        submit.performClick();
        assertEquals(add.getString(R.string.invalid_phone), toast());

        type(add, R.id.phone_input, mobile);
        submit.performClick();
        // This message is not a resource string and has to be waited for, so it comes from an
        // asynchronous reply; the add screen stays open after it.
        waitFor(() -> "该学生已在班级中".equals(toast()));
        assertFalse(add.isFinishing());

        String other = TestServer.newMobile();
        type(add, R.id.phone_input, other);
        type(add, R.id.code_input, "钱七");
        submit.performClick();
        waitFor(add::isFinishing);
        assertEquals("钱七", student(other).name);
        // The new member's joinLessonId equals the lesson whose add tile opened the invite screen.
        assertEquals(lessonId, member(classId, student(other).id).joinLessonId);
    }

    // ---- add from contacts

    @Test
    public void addsAStudentFromThePhonesContacts() {
        newClass("钢琴班");
        String inClass = TestServer.newMobile();
        addStudent(classId, inClass, "李四");
        String zhang = TestServer.newMobile();
        MatrixCursor contacts = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
        // The first contact's number carries +86, a space and a dash, yet its row must show the
        // bare mobile; the 010 landline is expected to be left out.
        contacts.addRow(new Object[] {"张三", "+86 " + zhang.substring(0, 3) + "-" + zhang.substring(3)});
        contacts.addRow(new Object[] {"李四", inClass});
        contacts.addRow(new Object[] {"办公室", "010-12345678"});
        contacts.addRow(new Object[] {"Amy", TestServer.newMobile()});
        // provide makes the contacts authority answer every query with this cursor, whatever
        // projection is asked for.
        provide(ContactsContract.AUTHORITY, projection -> contacts);

        SearchStudentActivity invite = openInvite(openClass("钢琴班"));
        invite.findViewById(R.id.add_contact_button).performClick();
        AddContactActivity add = next(invite, AddContactActivity.class);
        ListView list = (ListView) add.findViewById(R.id.contact_list);
        // Three rows and not four: of the four contacts, the landline one is not listed.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);

        // Rows are sorted by section letter, so the Latin name is first under A and 张三 is filed
        // under Z.
        assertEquals("Amy", text(list.getChildAt(0), R.id.name_text));
        assertEquals("A", text(list.getChildAt(0), R.id.section_text));
        View li = row(list, "李四");
        // A contact who is already in the class shows the added label in place of the add button.
        assertEquals(View.VISIBLE, li.findViewById(R.id.added_text).getVisibility());
        assertEquals(View.GONE, li.findViewById(R.id.add_button).getVisibility());
        View zhangRow = row(list, "张三");
        assertEquals(zhang, text(zhangRow, R.id.phone_text));
        assertEquals("Z", text(zhangRow, R.id.section_text));

        View indexer = add.findViewById(R.id.contact_indexer);
        long now = SystemClock.uptimeMillis();
        // A touch at the indexer's bottom edge (height − 1) picks its last letter, Z, which is
        // shown in a popup.
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, indexer.getHeight() - 1, 0));
        assertEquals("Z", ((TextView) popup()).getText().toString());
        PopupWindow letter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, indexer.getHeight() - 1, 0));
        // Half a second passes after the lift before the next touch, within the time the popup
        // would stay up after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Touched again soon after the lift, the letter stays for as long as the finger does.
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(letter.isShowing());

        zhangRow.findViewById(R.id.add_button).performClick();
        waitFor(() -> zhangRow.findViewById(R.id.added_text).getVisibility() == View.VISIBLE);
        assertNotNull(member(classId, student(zhang).id));
        assertEquals("张三", student(zhang).name);
        // Position 2 is the Z row; binding it afresh, with no recycled view, shows that the added
        // state lives in the adapter data and not only in the clicked row's views.
        View rebound = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.added_text).getVisibility());
    }

    // ---- invites

    @Test
    public void invitesByTheQrCodeOfTheClassOrOfALesson() throws Exception {
        newClass("书法班");
        int lessonId = addLesson(classId, 1);
        ClassInfoActivity info = openClass("书法班");
        SearchStudentActivity invite = openInvite(info);
        // The button with id invite_sms_button is the one that opens the QR-code dialog.
        invite.findViewById(R.id.invite_sms_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("书法班", text(dialog.findViewById(android.R.id.content), R.id.tv_image_dialog_title));
        // The class invite encodes baseUrl + invite.do?classId=N; the lesson invite below appends
        // &lessonId=M.
        assertEquals(TestServer.get().baseUrl() + "invite.do?classId=" + classId, decodeQr(dialog.findViewById(R.id.iv_qr_code)));

        SearchStudentActivity lessonInvite = openLessonInvite(info);
        lessonInvite.findViewById(R.id.invite_sms_button).performClick();
        // Waits for a dialog other than the first, so the assertion reads the lesson invite's QR
        // code and not the class one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code) != null);
        assertEquals(TestServer.get().baseUrl() + "invite.do?classId=" + classId + "&lessonId=" + lessonId,
                decodeQr(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code)));
    }

    @Test
    public void invitesByWechatOnlyWhenWechatIsInstalled() {
        newClass("围棋班");
        SearchStudentActivity invite = openInvite(openClass("围棋班"));
        // lastShared is static, so it is cleared first to keep an earlier share from passing the
        // null check.
        Platform.lastShared = null;
        invite.findViewById(R.id.invite_wechat_button).performClick();
        assertEquals(invite.getString(R.string.string_toast_wechat_not_install), toast());
        assertNull(Platform.lastShared);

        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm in the shadow package manager is what makes
        // the second click share instead of showing the not-installed toast.
        shadowOf(invite.getPackageManager()).installPackage(wechat);
        invite.findViewById(R.id.invite_wechat_button).performClick();
        waitFor(() -> Platform.lastShared != null);
        Wechat.ShareParams shared = (Wechat.ShareParams) Platform.lastShared;
        assertEquals(Wechat.NAME, Platform.lastPlatformName);
        assertEquals("李老师 邀请您加入班级~", shared.title);
        assertEquals("李老师 邀请您加入 围棋班，点击加入!", shared.text);
        assertEquals(TestServer.get().baseUrl() + "invite.do?classId=" + classId, shared.url);
        assertNotNull(shared.imageData);
        assertEquals(4, shared.shareType);
    }

    // ---- the student screen

    @Test
    public void theStudentScreenShowsTheHeaderLessonsAndOtherClasses() {
        newClass("美术班");
        String mobile = TestServer.newMobile();
        int studentId = addStudent(classId, mobile, "孙八");
        // Two past lessons and one future one. The first gets a fast sign-in, the second gets
        // state 2 and a note, and the third has no record.
        int first = addLesson(classId, -3);
        int second = addLesson(classId, -2);
        addLesson(classId, 2);
        TestServer.call(token, "signin/fast.do", "lessonId", String.valueOf(first), "studentId", String.valueOf(studentId));
        TestServer.call(token, "signin/update.do", "lessonId", String.valueOf(second), "studentId", String.valueOf(studentId), "state", "2");
        TestServer.call(token, "signin/note.do", "lessonId", String.valueOf(second), "studentId", String.valueOf(studentId), "note", "迟到");
        int other = addClass("素描班");
        addStudent(other, mobile, "孙八");
        // Ten more classes lengthen the list below the header so that it can be scrolled away from
        // and back to further down.
        for (int i = 1; i <= 10; i++) {
            addStudent(addClass("兴趣班" + i), mobile, "孙八");
        }
        String avatar = TestServer.get().baseUrl() + "files/0/sun.jpg";
        TestServer.call(token, "student/setheadimgfororg.do", "studentId", String.valueOf(studentId), "headImgUrl", avatar);

        StudentInfoActivity screen = openStudent("美术班", "孙八");
        View header = header(screen);
        assertEquals("孙八", text(header, R.id.name_text));
        assertEquals(mobile, text(header, R.id.mobile_text));
        assertEquals("美术班", text(header, R.id.class_name_text));
        // Two of the three lessons have a sign-in record, giving 2/3.
        assertEquals("已签到2/3", text(header, R.id.signed_count_text));
        GridLayout grid = (GridLayout) header.findViewById(R.id.lesson_grid);
        // Four cells for three lessons: the cell at index 2 (the future lesson) has no lesson_img,
        // and the fourth is an INVISIBLE filler.
        assertEquals(4, grid.getChildCount());
        assertEquals(avatar, String.valueOf(((NetworkImageView) header.findViewById(R.id.head_image)).getUri()));
        // A fast sign-in shows icon_signed and the state-2 lesson shows icon_attendance; only the
        // lesson with a note shows note_image.
        assertEquals(R.mipmap.icon_signed, icon(grid.getChildAt(0)));
        assertEquals(R.mipmap.icon_attendance, icon(grid.getChildAt(1)));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.note_image).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.note_image).getVisibility());
        assertNull(grid.getChildAt(2).findViewById(R.id.lesson_img));
        assertEquals(View.INVISIBLE, grid.getChildAt(3).getVisibility());

        grid.getChildAt(1).performClick();
        // getNextStartedActivity reads the intent the click fired without starting the activity,
        // so its extras can be checked.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getIntExtra(ApiUrls.EXTRA_LESSON_ID, 0));

        header.findViewById(R.id.head_image).performClick();
        BJPicturesBrowserActivity browser = next(screen, BJPicturesBrowserActivity.class);
        assertEquals(avatar, String.valueOf(((NetworkImageView) browser.findViewById(R.id.common_fragment_large_image_item_photoview)).getUri()));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.student_info);
        // Scrolled away and back, the header shows its lesson cells once.
        list.scrollBy(0, 2000);
        list.scrollBy(0, -2000);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling back rebinds the header; four cells again means that binding does not stack
        // new cells on top of old ones.
        assertEquals(4, ((GridLayout) header(screen).findViewById(R.id.lesson_grid)).getChildCount());
        waitForRow(list, "素描班").performClick();
        StudentInfoActivity otherScreen = next(screen, StudentInfoActivity.class);
        waitFor(() -> header(otherScreen) != null);
        assertEquals("素描班", text(header(otherScreen), R.id.class_name_text));
        // The other class's screen must list 美术班 among the student's other classes, so the link
        // works both ways.
        assertNotNull(row((RecyclerView) otherScreen.findViewById(R.id.student_info), "美术班"));
    }

    @Test
    public void renamesTheStudentAndRefusesAnEmptyOrLongName() {
        newClass("古筝班");
        int studentId = addStudent(classId, TestServer.newMobile(), "周九");
        StudentInfoActivity screen = openStudent("古筝班", "周九");
        // The title bar's right button opens a popup menu, whose items are then reached through
        // popup().
        screen.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.student_modify).performClick();
        EditStudentActivity edit = next(screen, EditStudentActivity.class);
        assertEquals("周九", text(edit.getWindow().getDecorView(), R.id.student_name_edit));

        // A single space counts as empty and eleven characters as too long; each gets its own
        // toast and the screen stays open.
        type(edit, R.id.student_name_edit, " ");
        edit.findViewById(R.id.right).performClick();
        assertEquals(edit.getString(R.string.nickname_required), toast());
        type(edit, R.id.student_name_edit, "一二三四五六七八九十一");
        edit.findViewById(R.id.right).performClick();
        assertEquals(edit.getString(R.string.nickname_too_long), toast());

        type(edit, R.id.student_name_edit, "小周");
        edit.findViewById(R.id.right).performClick();
        waitFor(edit::isFinishing);
        String teacherId = String.valueOf(TestServer.get().store().teacherByToken(token).id);
        // The new name is stored per teacher and student under the key teacherId:studentId, not on
        // the student record.
        assertEquals("小周", TestServer.get().store().nicks.get(teacherId + ":" + studentId));
        waitFor(() -> "小周".equals(text(header(screen), R.id.name_text)));
    }

    @Test
    public void changesTheHeadImageThroughTheCropScreen() throws Exception {
        newClass("长笛班");
        int studentId = addStudent(classId, TestServer.newMobile(), "吴十");
        StudentInfoActivity screen = openStudent("长笛班", "吴十");
        screen.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.student_callback).performClick();
        // This dialog choice leads to the crop screen, which asks for a picture with
        // ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.two_second_choice).performClick();
        CropImageActivity crop = next(screen, CropImageActivity.class);

        Intent album = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A real 300×300 JPEG is written to the cache directory, and the media provider answers
        // with its path in the DATA column, so the picked URI can be read from disk.
        File photo = new File(crop.getCacheDir(), "album.jpg");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        MatrixCursor media = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        media.addRow(new Object[] {photo.getPath()});
        provide(MediaStore.AUTHORITY, projection -> media);
        // Delivers the album result to the crop screen as if the picker had returned this URI.
        shadowOf(crop).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.btn_submit).performClick();
        waitFor(crop::isFinishing);
        // The crop screen's result code and intent are passed back to the student screen here,
        // which sets off the upload and the head-image save.
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        String teacherId = String.valueOf(TestServer.get().store().teacherByToken(token).id);
        waitFor(() -> TestServer.get().store().headImgs.containsKey(teacherId + ":" + studentId));
        String url = TestServer.get().store().headImgs.get(teacherId + ":" + studentId);
        // The newest upload in the store is the cropped picture, and its url must be the one saved
        // as the head image.
        Store.Upload upload = TestServer.get().store().uploads.get(TestServer.get().store().uploads.size() - 1);
        assertEquals(upload.url, url);
        waitFor(() -> url.equals(String.valueOf(((NetworkImageView) header(screen).findViewById(R.id.head_image)).getUri())));
    }

    @Test
    public void quitsAfterAChosenLessonAndRevokesIt() {
        newClass("小提琴班");
        int studentId = addStudent(classId, TestServer.newMobile(), "郑一");
        addLesson(classId, 1);
        int second = addLesson(classId, 2);
        StudentInfoActivity screen = openStudent("小提琴班", "郑一");
        header(screen).findViewById(R.id.quit_button).performClick();
        QuitClassActivity quit = next(screen, QuitClassActivity.class);
        RecyclerView lessons = (RecyclerView) quit.findViewById(R.id.quit_lessons_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Two future lessons give two rows; clicking index 1 makes the second lesson the one after
        // which the student quits.
        assertEquals(2, lessons.getChildCount());
        lessons.getChildAt(1).performClick();
        quit.findViewById(R.id.right).performClick();
        waitFor(quit::isFinishing);
        assertEquals(second, member(classId, studentId).quitLessonId);
        waitFor(() -> header(screen).findViewById(R.id.quited_view).getVisibility() == View.VISIBLE);
        // The quit point is labelled by lesson number, 第2节 for the second lesson.
        assertEquals("第2节后退班", text(header(screen), R.id.quit_lesson_text));
        assertEquals(View.GONE, header(screen).findViewById(R.id.quit_button).getVisibility());

        // action_button undoes the quit: the store's quitLessonId goes back to 0 and the quit
        // button shows again.
        header(screen).findViewById(R.id.action_button).performClick();
        waitFor(() -> member(classId, studentId).quitLessonId == 0
                && header(screen).findViewById(R.id.quit_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, header(screen).findViewById(R.id.quited_view).getVisibility());
    }

    @Test
    public void removesTheStudentFromTheClassAfterConfirming() {
        newClass("架子鼓班");
        int studentId = addStudent(classId, TestServer.newMobile(), "王二");
        StudentInfoActivity screen = openStudent("架子鼓班", "王二");
        screen.findViewById(R.id.right).performClick();
        popup().findViewById(R.id.student_delete).performClick();
        // The student leaves the class only after this confirm button in the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.delete_student_success), toast());
        assertNull(member(classId, studentId));
    }

    @Test
    public void callsTheStudentAfterConfirming() {
        newClass("声乐班");
        String mobile = TestServer.newMobile();
        addStudent(classId, mobile, "陈三");
        StudentInfoActivity screen = openStudent("声乐班", "陈三");
        header(screen).findViewById(R.id.call_button).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the mobile to be called before anything is dialled.
        assertEquals(mobile, text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_message));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mobile, dial.getDataString());
    }
}
