/*
 * Drives the attendance report under Robolectric against the in-process test server, from the
 * class list through the class info screen to the report. Each test first calls setUpClass, which
 * fills token, classId, students and lessons through server calls; openReport then relies on that
 * class being the only one in the list. The tests compare the on-screen table (read cell by cell
 * through layout, cell and row) with the signed-in data, then export through the report's action
 * sheet (exportAction) either by mail, checked in the server outbox via mails, or as a spreadsheet
 * handed to a share chooser. tearDown resets the event bus after every test.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.ClassListActivity;
import com.dralania.qianqian.activity.ReportActivity;
import com.dralania.qianqian.activity.ReportMailActivity;
import com.dralania.qianqian.util.CacheDirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Session token from login; every server call in setUpClass and the delete in the download
     * test pass it.
     */
    private String token;
    private int classId;
    /**
     * Student ids in creation order, so index 0 is the first student added and index 1 the second.
     */
    private final List<Integer> students = new ArrayList<>();
    /**
     * Lesson ids oldest first, so index 0 is the lesson three days back and maps to the first
     * lesson column of the report.
     */
    private final List<Integer> lessons = new ArrayList<>();

    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /** A class with 张三 and 李四 and three past lessons: 张三 signed in at the first, 李四 made up the second. */
    private void setUpClass() {
        token = TestServer.login("周老师");
        classId = TestServer.call(token, "class/add.do", "name", "小提琴班", "price", "80", "note", "")
                .getAsJsonObject("data").get("id").getAsInt();
        // Each student gets a fresh mobile number and is then bound to the class in a separate
        // call.
        for (String name : new String[]{"张三", "李四"}) {
            int id = TestServer.call(token, "student/addByMobile.do", "classId", "" + classId,
                    "mobile", TestServer.newMobile(), "name", name)
                    .getAsJsonObject("data").getAsJsonObject("student").get("id").getAsInt();
            TestServer.call(token, "student/bindClass.do", "classId", "" + classId, "studentId", "" + id);
            students.add(id);
        }
        // k runs 3, 2, 1, so the lessons fall three, two and one days before today: all in the
        // past and added in date order.
        for (int k = 3; k > 0; k--) {
            String day = LocalDate.now().minusDays(k).format(DateTimeFormatter.ISO_LOCAL_DATE);
            lessons.add(TestServer.call(token, "lesson/add.do", "classId", "" + classId,
                    "startTime", day + " 10:00", "endTime", day + " 11:00").getAsJsonObject("data").get("id").getAsInt());
        }
        // A fast sign-in for the first student at the first lesson, which becomes the tick in
        // column 1 of that student's row.
        TestServer.call(token, "signin/fast.do", "lessonId", "" + lessons.get(0), "studentId", "" + students.get(0));
        // State 2 for the second student at the second lesson; the table shows it as a plain tick,
        // while the spreadsheet spells it as a make-up.
        TestServer.call(token, "signin/update.do", "lessonId", "" + lessons.get(1), "studentId", "" + students.get(1),
                "state", "2");
    }

    /** The class list, a tap on the class, then its report button. */
    private ReportActivity openReport() {
        ClassListActivity list = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        RecyclerView classes = list.findViewById(R.id.class_list);
        // Waiting for exactly one item means the class created above has loaded; the list is then
        // laid out, because without it the RecyclerView has no child to click.
        waitFor(() -> classes.getAdapter().getItemCount() == 1);
        layout(classes);
        classes.getChildAt(0).performClick();
        ClassInfoActivity info = next(list, ClassInfoActivity.class);
        info.findViewById(R.id.report_button).performClick();
        return next(info, ReportActivity.class);
    }

    /**
     * Measures with EXACTLY specs and lays the view out at a fixed 1080x1920, so that list views
     * create their row children and getChildAt returns something.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A TextView cell yields its text; any other cell is taken to be an ImageView: no drawable
     * gives "", the blue checked box gives "✓", and any other drawable gives "?", so an unexpected
     * icon shows up in the assertion message.
     */
    private static String cell(ViewGroup row, int column) {
        View cell = row.getChildAt(column);
        if (cell instanceof TextView) {
            return ((TextView) cell).getText().toString();
        }
        ImageView tick = (ImageView) cell;
        return tick.getDrawable() == null ? "" : shadowOf(tick.getDrawable()).getCreatedFromResId()
                == R.drawable.check_box_checked_blue ? "✓" : "?";
    }

    /**
     * Position 0 is the header row; the later positions hold one row per student.
     */
    private static List<String> row(ListView table, int position) {
        ViewGroup row = (ViewGroup) table.getChildAt(position);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.add(cell(row, i));
        }
        return cells;
    }

    @Test
    public void theReportHasOneRowPerStudentTickedWhereTheySignedIn() {
        setUpClass();
        ReportActivity report = openReport();
        assertEquals("小提琴班  学生签到记录", ((TextView) report.findViewById(R.id.title)).getText().toString());
        ListView table = report.findViewById(R.id.listview);
        waitFor(() -> table.getAdapter() != null);
        layout(table);
        // Three rows means the header plus one per student; the columns are the name and one per
        // lesson.
        assertEquals(3, table.getChildCount());
        assertEquals(List.of("学生姓名", "课时1", "课时2", "课时3"), row(table, 0));
        assertEquals(List.of("张三", "✓", "", ""), row(table, 1));
        assertEquals(List.of("李四", "", "✓", ""), row(table, 2));
    }

    /**
     * The title bar's right button opens a sheet of export choices. The latest dialog is taken as
     * that sheet, the given choice is clicked, and the sheet must have closed.
     */
    private void exportAction(ReportActivity report, int id) {
        report.findViewById(R.id.right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
        assertFalse(sheet.isShowing());
    }

    /**
     * Outbox files for this class end in "-<classId>.eml"; keeping the dash means class 7 matches
     * "x-7.eml" but not "x-17.eml".
     */
    private File[] mails() {
        return new File(TestServer.get().dataDir(), "outbox").listFiles((dir, name) -> name.endsWith("-" + classId + ".eml"));
    }

    @Test
    public void theReportIsMailedToAValidAddressOnly() throws Exception {
        setUpClass();
        ReportActivity report = openReport();
        exportAction(report, R.id.tv_first_action);
        ReportMailActivity mail = next(report, ReportMailActivity.class);
        assertEquals("小提琴班  学生签到记录", ((TextView) mail.findViewById(R.id.subtitle)).getText().toString());
        EditText address = mail.findViewById(R.id.inputEmail);
        View send = mail.findViewById(R.id.buttonSubmit);
        address.requestFocus();

        // An address without a dot in the domain keeps send disabled. A forced click only shows
        // the invalid-address toast and writes no mail.
        address.setText("zhou@example");
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals(mail.getString(R.string.invalid_email), toast());
        assertEquals(0, mails().length);

        address.setText("zhou@example.com");
        assertTrue(send.isEnabled());
        send.performClick();
        // Sending is asynchronous, so the test waits for the mail screen to finish before reading
        // the toast and the outbox.
        waitFor(mail::isFinishing);
        assertEquals(mail.getString(R.string.export_success), toast());
        String sent = new String(Files.readAllBytes(mails()[0].toPath()), StandardCharsets.UTF_8);
        // The first header line is the recipient with a CRLF ending, and the attachment is named
        // after the class id.
        assertTrue(sent.startsWith("To: zhou@example.com\r\n"));
        assertTrue(sent.contains("filename=\"signin-" + classId + ".xlsx\""));
    }

    @Test
    public void theExcelFileIsDownloadedAndOfferedInAShareChooserAndAFailedDownloadIsReported() throws Exception {
        setUpClass();
        ReportActivity report = openReport();
        exportAction(report, R.id.tv_second_action);
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(report).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The chooser wraps the actual SEND intent, whose EXTRA_STREAM holds the downloaded file's
        // Uri.
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        File file = new File(uri.getPath());
        // The cache dir string ends in a separator, so one is appended to the parent path before
        // comparing.
        assertEquals(CacheDirUtil.getDiskCacheDir(report), file.getParent() + File.separator);
        assertTrue(file.getName().startsWith("小提琴班学生签到记录") && file.getName().endsWith(".xlsx"));
        // The spreadsheet's row 0 is a header and row 1 the first student. Lesson states start at
        // column 2, so the first lesson is cell 2 and the second is cell 3.
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file))) {
            assertEquals("张三", book.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
            assertEquals("已签到", book.getSheetAt(0).getRow(1).getCell(2).getStringCellValue());
            assertEquals("补签", book.getSheetAt(0).getRow(2).getCell(3).getStringCellValue());
        }
        // A successful download shows no toast.
        assertNull(toast());

        // Once the class is deleted on the server, the same export must fail with the error toast
        // and start no activity.
        TestServer.call(token, "class/delete.do", "classId", "" + classId);
        exportAction(report, R.id.tv_second_action);
        waitFor(() -> report.getString(R.string.export_error).equals(toast()));
        assertNull(shadowOf(report).getNextStartedActivity());
    }
}
