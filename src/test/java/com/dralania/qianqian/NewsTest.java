/*
 * Robolectric tests of a class's news feature against TestServer. The tests cover the news list
 * (order, paging, pull to refresh, failed loads), publishing text with photos chosen through a
 * faked media-provider album, and the SMS route that follows the dialogs shown when publishing.
 * Each test logs in a teacher and creates a class. Some then call org/bind.do, and which account
 * is bound, or whether any is, decides which publishing path the app takes. Shared state is the
 * pictures list, which the registered provider reads at query time, and the static
 * ApiUrls.NEWS_LIST_URL, which one test repoints and restores.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.BJPicturesBrowserActivity;
import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.AddNewsActivity;
import com.dralania.qianqian.activity.BindOrgActivity;
import com.dralania.qianqian.activity.ClassInfoActivity;
import com.dralania.qianqian.activity.NewsListActivity;
import com.dralania.qianqian.activity.WebViewActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.view.photoAlbum.PhotoAlbumActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        TestServer.resetEventBus();
    }

    /**
     * Creates a class through class/add.do and returns its id from data.id.
     */
    private int newClass(String token, String name) {
        return TestServer.call(token, "class/add.do", "name", name, "price", "100")
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * imgs is sent as given: an empty string for no pictures, or a JSON array of objects with a
     * storageId and a url. Returns the new news id from data.id.
     */
    private int publish(String token, int classId, String text, String imgs) {
        return TestServer.call(token, "news/publish.do", "classId", "" + classId, "text", text, "imgs", imgs)
                .getAsJsonObject("data").get("id").getAsInt();
    }

    /** The class screen as the class list opens it, then its news button. */
    private NewsListActivity openNews(int classId, String className) {
        // Builds the same two extras that the main screen passes when a lesson card is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
                .putExtra(ApiUrls.EXTRA_CLASS_ID, classId).putExtra(ApiUrls.EXTRA_CLASS_NAME, className);
        ClassInfoActivity classInfo = Robolectric.buildActivity(ClassInfoActivity.class, intent).setup().get();
        classInfo.findViewById(R.id.news_button).performClick();
        NewsListActivity news = next(classInfo, NewsListActivity.class);
        // Assumes the news screen showed a dialog while loading. Once it is no longer showing, the
        // first page is taken as loaded.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return news;
    }

    private RecyclerView list(NewsListActivity news) {
        return (RecyclerView) news.findViewById(R.id.recycler_view);
    }

    private String rowText(NewsListActivity news, int i) {
        // i is a child index among the laid-out rows, not an adapter position.
        return ((TextView) list(news).getChildAt(i).findViewById(R.id.activity_news_item_content_tv)).getText().toString();
    }

    /** A finger dragged down the list from its top. */
    private void pull(NewsListActivity news) throws Exception {
        // The list is scrolled to its top first, because SwipeRefreshLayout starts a refresh only
        // when its child cannot scroll further up.
        list(news).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) news.findViewById(R.id.refresh_layout);
        // All events share the down time t, and each event's time is offset by its y value in
        // milliseconds.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y 60 to 650 in steps of 10 px, which is 60 moves. The drag ends 600 px below
        // the touch-down point at y 50, and the assertion below requires that this puts the layout
        // into refreshing by the up event.
        for (int y = 60; y <= 650; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(layout.isRefreshing());
        // The spinner calls the listener when its view animation ends; Robolectric never draws, so
        // the end is reported here as View.draw would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, so it is called by reflection.
        end.setAccessible(true);
        end.invoke(layout.getChildAt(1));
    }

    @Test
    public void browsesNewsNewestFirstAndOpensALinkAndAPicture() {
        String token = TestServer.login("李老师");
        // The org is bound with the 13900000001 account before publishing. The same account is
        // used by every test that expects news to publish directly.
        TestServer.call(token, "org/bind.do", "mobile", "13900000001", "password", "123456");
        int classId = newClass(token, "钢琴一班");
        int first = publish(token, classId, "第一条", "");
        String picture = TestServer.get().baseUrl() + "files/7/a.jpg";
        // The second item carries one picture. Its url points at the test server, so the web view
        // and the image browser can be checked against it.
        publish(token, classId, "第二条", "[{\"storageId\":7,\"url\":\"" + picture + "\"}]");

        NewsListActivity news = openNews(classId, "钢琴一班");
        // Newest first: the second published item is row 0.
        assertEquals(2, list(news).getChildCount());
        assertEquals("第二条", rowText(news, 0));
        assertEquals("第一条", rowText(news, 1));

        // Tapping the older item opens WebViewActivity on the server's news page for that item's
        // id.
        list(news).getChildAt(1).findViewById(R.id.content).performClick();
        WebViewActivity page = next(news, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(TestServer.get().baseUrl() + "news/page.do?id=" + first, shadowOf(web).getLastLoadedUrl());
        assertEquals("群发详情", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // A link to the picture is handled in place. shouldOverrideUrlLoading returns true and
        // loads the url in the same web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, picture));
        assertEquals(picture, shadowOf(web).getLastLoadedUrl());

        ViewGroup images = (ViewGroup) list(news).getChildAt(0).findViewById(R.id.image_group);
        assertEquals(1, images.getChildCount());
        // Tapping the one image in the newest row opens the picture browser on that picture's url.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        BJPicturesBrowserActivity browser = next(news, BJPicturesBrowserActivity.class);
        assertEquals(picture, ((NetworkImageView) browser.findViewById(
                R.id.common_fragment_large_image_item_photoview)).getUri().toString());
        // Closed, it keeps its page while the pager still lays out during the fade.
        browser.finish();
        ViewPager pager = (ViewPager) browser.findViewById(R.id.common_fragment_large_image_view_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void pagesOnAtTheEndRefreshesOnAPullAndAFailedLoadLeavesNoDialog() throws Exception {
        String token = TestServer.login("周老师");
        TestServer.call(token, "org/bind.do", "mobile", "13900000001", "password", "123456");
        int classId = newClass(token, "舞蹈班");
        // 35 items are published, so the list needs a second page.
        for (int i = 1; i <= 35; i++) {
            publish(token, classId, "动态" + i, "");
        }
        NewsListActivity news = openNews(classId, "舞蹈班");
        // The first page holds 30 items. Scrolling to the last of them, position 29, loads the
        // remaining 5.
        assertEquals(30, list(news).getAdapter().getItemCount());
        list(news).smoothScrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(35, list(news).getAdapter().getItemCount());

        publish(token, classId, "新动态", "");
        pull(news);
        waitFor(() -> "新动态".equals(rowText(news, 0)));
        // A pull reloads from the first page, so the newly published item heads the list and the
        // count drops back to 30.
        assertEquals(30, list(news).getAdapter().getItemCount());

        String listUrl = ApiUrls.NEWS_LIST_URL;
        // Port 0 gets a free local port. Once the socket is closed nothing listens there, so the
        // list request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiUrls.NEWS_LIST_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/news/list.do";
        }
        try {
            pull(news);
            waitFor(() -> news.getString(R.string.load_fail).equals(toast()));
        } finally {
            // NEWS_LIST_URL is static and shared by later steps and tests, so it is restored even
            // when the wait fails.
            ApiUrls.NEWS_LIST_URL = listUrl;
        }
        // The failed load must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the class deleted, a pull gets an error reply whose message is shown as a toast.
        // Refreshing stops and the rows already shown stay.
        TestServer.call(token, "class/delete.do", "classId", "" + classId);
        pull(news);
        waitFor(() -> "班级不存在".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((SwipeRefreshLayout) news.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals("新动态", rowText(news, 0));
    }

    /** The device's pictures, as the media provider lists them (newest first). */
    private final List<String> pictures = new ArrayList<>();

    /** Puts pictures named 1.jpg … n.jpg on the device; returns their paths, newest first. */
    private List<String> takePictures(int n) throws Exception {
        // The list is cleared so that a second call replaces the album instead of adding to it.
        pictures.clear();
        // Files go in a DCIM folder under the app's cache directory. Each file's content is
        // "picture i", which uploaded() later reads back to tell the files apart.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        // Written from n down to 1, so index 0 holds n.jpg, the newest.
        for (int i = n; i >= 1; i--) {
            File f = new File(dir, i + ".jpg");
            Files.write(f.toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
            pictures.add(f.getPath());
        }
        // The cursor is built at query time from the pictures field, putting one path per row.
        // MatrixCursor.addRow rejects a row whose length differs from the column count, so the
        // app's query must ask for a single column.
        TestServer.provide(MediaStore.AUTHORITY, projection -> {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : pictures) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        });
        return pictures;
    }

    private GridView photoGrid(AddNewsActivity add) {
        // Idles the main looper so that pending adapter updates are laid out before the grid's
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) add.findViewById(R.id.add_news_images);
    }

    /** Taps the add tile and picks the pictures at the given places in the album. */
    private void pickPhotos(AddNewsActivity add, int... places) {
        GridView grid = photoGrid(add);
        // The add tile is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_view).performClick();
        PhotoAlbumActivity album = next(add, PhotoAlbumActivity.class);
        GridView pictures = (GridView) album.findViewById(R.id.id_gridView);
        shadowOf(Looper.getMainLooper()).idle();
        for (int place : places) {
            // Each place is used as child index, position and row id. Place 0 is the newest
            // picture.
            pictures.performItemClick(pictures.getChildAt(place), place, place);
        }
        // This button confirms the choice, after which the album finishes.
        album.findViewById(R.id.id_choose_dir).performClick();
        assertTrue(album.isFinishing());
    }

    private void deletePhoto(AddNewsActivity add, int place) {
        // Tapping a chosen photo opens a dialog with a delete button.
        photoGrid(add).getChildAt(place).findViewById(R.id.image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_button).performClick();
    }

    /** The contents of the files uploaded for a news item's pictures. */
    private List<String> uploaded(String imgs) throws Exception {
        List<String> contents = new ArrayList<>();
        for (JsonElement img : JsonParser.parseString(imgs).getAsJsonArray()) {
            for (Store.Upload u : TestServer.get().store().uploads) {
                if (u.url.equals(img.getAsJsonObject().get("url").getAsString())) {
                    contents.add(new String(Files.readAllBytes(new File(u.path).toPath()), StandardCharsets.UTF_8));
                }
            }
        }
        Collections.sort(contents);
        return contents;
    }

    private Store.News lastNews() {
        // Returns the last stored news item. An empty store makes this throw.
        List<Store.News> all = TestServer.get().store().news;
        return all.get(all.size() - 1);
    }

    @Test
    public void publishesTextWithPhotosAndTheListShowsIt() throws Exception {
        String token = TestServer.login("吴老师");
        TestServer.call(token, "org/bind.do", "mobile", "13900000001", "password", "123456");
        int classId = newClass(token, "美术班");
        // The album lists paths for 4.jpg, 3.jpg, 2.jpg and 1.jpg in that order.
        takePictures(4);
        NewsListActivity news = openNews(classId, "美术班");
        news.findViewById(R.id.btn_add).performClick();
        AddNewsActivity add = next(news, AddNewsActivity.class);

        pickPhotos(add, 0, 1, 2, 3);
        // Four photos plus the add tile give 5 children.
        assertEquals(5, photoGrid(add).getChildCount());
        // Deleting place 1 removes 3.jpg, leaving 4, 2 and 1. Deleting place 2 then removes 1.jpg,
        // so 4.jpg and 2.jpg are uploaded and the grid has 3 children.
        deletePhoto(add, 1);
        deletePhoto(add, 2);
        assertEquals(3, photoGrid(add).getChildCount());
        ((EditText) add.findViewById(R.id.add_news_content)).setText("今天画了向日葵");
        add.findViewById(R.id.right).performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.academic_news_upload_success), toast());

        assertEquals("今天画了向日葵", lastNews().text);
        assertEquals(Arrays.asList("picture 2", "picture 4"), uploaded(lastNews().imgs));
        waitFor(() -> list(news).getChildCount() == 1);
        assertEquals("今天画了向日葵", rowText(news, 0));
        assertEquals(2, ((ViewGroup) list(news).getChildAt(0).findViewById(R.id.image_group)).getChildCount());
    }

    private AddNewsActivity openAddNews(String token, String className, String... studentMobiles) {
        // Each student is named from the part of its mobile from index 7 on, then bound to the new
        // class.
        int classId = newClass(token, className);
        for (String mobile : studentMobiles) {
            String id = TestServer.call(token, "student/addByMobile.do", "classId", "" + classId, "mobile", mobile,
                    "name", "学生" + mobile.substring(7)).getAsJsonObject("data").getAsJsonObject("student").get("id").getAsString();
            TestServer.call(token, "student/bindClass.do", "classId", "" + classId, "studentId", id);
        }
        NewsListActivity news = openNews(classId, className);
        news.findViewById(R.id.btn_add).performClick();
        return next(news, AddNewsActivity.class);
    }

    /**
     * Waits until the latest dialog is a MessageDialog that is showing. A toast or an immediate
     * publish would fail this wait.
     */
    private MessageDialog send(AddNewsActivity add, String text) {
        ((EditText) add.findViewById(R.id.add_news_content)).setText(text);
        add.findViewById(R.id.right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    private String message(MessageDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private void assertSmsSent(AddNewsActivity add, String text, String... mobiles) {
        // Waits for the SMS intent to be started, then checks it.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent sms = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The recipients are joined by ";" with a trailing ";", so two students give smsto:m1;m2;.
        assertEquals("smsto:" + String.join(";", mobiles) + ";", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnOrgItOffersBindingOrElseSendsTheTextBySms() {
        // No org is bound here. The first send shows a prompt whose confirm button opens
        // BindOrgActivity.
        String token = TestServer.login("郑老师");
        String m1 = TestServer.newMobile(), m2 = TestServer.newMobile();
        AddNewsActivity add = openAddNews(token, "围棋班", m1, m2);

        MessageDialog prompt = send(add, "明天停课");
        assertEquals(add.getString(R.string.text_select_photo_content), message(prompt));
        prompt.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(prompt.isShowing());
        next(add, BindOrgActivity.class);

        // Cancelling the prompt sends the text by SMS to every student of the class instead, and
        // no news with that text reaches the server.
        prompt = send(add, "明天停课一次");
        prompt.findViewById(R.id.btn_dialog_cancel).performClick();
        assertSmsSent(add, "明天停课一次", m1, m2);
        assertTrue(TestServer.get().store().news.stream().noneMatch(n -> n.text.startsWith("明天停课")));
    }

    @Test
    public void anUnverifiedOrgGetsANoticeAndTheTextGoesBySms() {
        String token = TestServer.login("钱老师");
        // Bound with the 13900000003 account. Sending shows a notice with no cancel button, and
        // confirming it opens the SMS intent.
        TestServer.call(token, "org/bind.do", "mobile", "13900000003", "password", "111111");
        String m1 = TestServer.newMobile();
        AddNewsActivity add = openAddNews(token, "书法班", m1);

        MessageDialog notice = send(add, "周六书法展");
        assertEquals(add.getString(R.string.text_cancelable_photo_content), message(notice));
        assertEquals(View.GONE, notice.findViewById(R.id.btn_dialog_cancel).getVisibility());
        notice.findViewById(R.id.btn_dialog_confirm).performClick();
        assertSmsSent(add, "周六书法展", m1);
    }

    @Test
    public void theAlbumGivesAtMostEightPhotosAndKeepsTheChoice() throws Exception {
        String token = TestServer.login("孙老师");
        // Nine pictures are offered, one more than the limit.
        takePictures(9);
        AddNewsActivity add = openAddNews(token, "合唱班");

        // The ninth pick is refused with the maximum tip for 8. The grid then holds 8 photos and
        // no add tile, since a tile would make 9 children.
        pickPhotos(add, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        assertEquals(add.getString(R.string.album_max_tip, 8), toast());
        assertEquals(8, photoGrid(add).getChildCount());
        // After one deletion, 7 photos fill children 0 to 6 and child 7 is the add tile again. The
        // reopened album shows 7 of 8 chosen, keeping the earlier choice.
        deletePhoto(add, 0);
        GridView grid = photoGrid(add);
        grid.getChildAt(7).findViewById(R.id.image_view).performClick();
        PhotoAlbumActivity album = next(add, PhotoAlbumActivity.class);
        assertEquals(add.getString(R.string.album_total_count, 7, 8), ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());
    }

    @Test
    public void emptyTextIsRefusedAndAFailedUploadLeavesNoDialog() throws Exception {
        String token = TestServer.login("冯老师");
        TestServer.call(token, "org/bind.do", "mobile", "13900000001", "password", "123456");
        List<String> pictures = takePictures(1);
        AddNewsActivity add = openAddNews(token, "篮球班");
        int before = TestServer.get().store().news.size();

        // Sending with no text only shows a toast.
        add.findViewById(R.id.right).performClick();
        assertEquals("请输入内容", toast());

        pickPhotos(add, 0);
        // The picked file is deleted before sending, so the picture upload fails. The screen stays
        // open, no dialog remains, and the server's news count is unchanged.
        new File(pictures.get(0)).delete();
        ((EditText) add.findViewById(R.id.add_news_content)).setText("比赛照片");
        add.findViewById(R.id.right).performClick();
        waitFor(() -> add.getString(R.string.network_exception_of_postimg).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        assertEquals(before, TestServer.get().store().news.size());
    }
}
