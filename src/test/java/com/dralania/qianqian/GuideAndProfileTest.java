/*
 * Robolectric tests for the start-up flow: the guide pager, the new teacher's profile screen with
 * its avatar crop and upload, and the reaction to an expired session. start boots the welcome
 * screen, lets two seconds of main-looper time pass and returns the activity it launched. Crop
 * results are passed back to the profile screen by hand with receiveResult, and the Store is read
 * under its own monitor.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.cropper.CropImageActivity;
import com.baijiahulian.cropper.CropImageView;
import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.activity.GuideActivity;
import com.dralania.qianqian.activity.LoginActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.OrgInfoActivity;
import com.dralania.qianqian.activity.SettingActivity;
import com.dralania.qianqian.activity.WelcomeActivity;
import com.dralania.qianqian.bean.LoginHolder;
import com.dralania.qianqian.model2.LoginModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class GuideAndProfileTest {

    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /**
     * The welcome screen moves on only after looper time passes, so two seconds are idled before
     * the next activity is taken.
     */
    private <T extends Activity> T start(Class<T> expected) {
        TestServer.get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome, expected);
    }

    private GuideActivity openGuide() {
        return next(start(LoginActivity.class), GuideActivity.class);
    }

    /**
     * The child whose left edge equals the pager's scroll offset is the page on screen; null when
     * none lines up.
     */
    private Uri shownPage(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                return ((NetworkImageView) pager.getChildAt(i)).getUri();
            }
        }
        return null;
    }

    /**
     * Down, three moves at quarter steps 10 ms apart, then up at 40 ms, all at y 200. From 1070 to
     * 10 the moves land at 805, 540 and 275, and the up at 10.
     */
    private void fling(GuideActivity guide, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 3; i++) {
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, 200, 0));
        }
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Jumps without animation, then idles so the pager lays out the new page.
     */
    private void showPage(GuideActivity guide, int page) {
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return text;
    }

    private Store.Teacher teacher(String token) {
        // Reads under the Store's monitor, the same lock lastUpload takes.
        synchronized (TestServer.get().store()) {
            return TestServer.get().store().teacherByToken(token);
        }
    }

    /**
     * The most recent upload; throws when nothing has been uploaded.
     */
    private Store.Upload lastUpload() {
        synchronized (TestServer.get().store()) {
            return TestServer.get().store().uploads.get(TestServer.get().store().uploads.size() - 1);
        }
    }

    @Test
    public void theGuideShowsItsFourPagesAndTheStartButtonClosesIt() {
        GuideActivity guide = openGuide();
        int[] screens = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4};
        for (int page = 0; page < 4; page++) {
            showPage(guide, page);
            assertEquals("res:/" + screens[page], String.valueOf(shownPage(guide)));
        }
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void onlyALongLeftwardFlingOnTheLastPageClosesTheGuide() {
        GuideActivity guide = openGuide();
        int width = App.getInstance().screenWidth;
        fling(guide, width - 10, 10);
        assertFalse(guide.isFinishing());

        showPage(guide, 3);
        fling(guide, 10, width - 10);
        fling(guide, width / 2f, width / 2f - width / 6f);
        assertFalse(guide.isFinishing());
        fling(guide, width - 10, 10);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aNewTeacherSetsAvatarAndNameAndLandsOnTheMainScreen() throws Exception {
        String token = TestServer.login(null);
        OrgInfoActivity org = start(OrgInfoActivity.class);

        org.findViewById(R.id.ll_avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_first_choice).performClick();
        CropImageActivity crop = next(org, CropImageActivity.class);
        Intent camera = shadowOf(crop).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(crop).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.btn_submit).performClick();
        waitFor(crop::isFinishing);
        shadowOf(org).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A file URI on the avatar means the local crop is shown.
        waitFor(() -> "file".equals(((NetworkImageView) org.findViewById(R.id.iv_avatar)).getUri().getScheme()));
        Store.Upload upload = lastUpload();
        BufferedImage square = ImageIO.read(new File(upload.path));
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());

        String name = type(org, R.id.edit_org_name, "星星琴行");
        org.findViewById(R.id.btn_save).performClick();
        waitFor(org::isFinishing);
        MainActivity main = next(org, MainActivity.class);
        assertEquals(name, teacher(token).shortName);
        assertEquals(upload.url, teacher(token).url);
        assertEquals(upload.url, String.valueOf(((NetworkImageView) main.findViewById(R.id.iv_avatar)).getUri()));
        assertEquals(name, ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aTurnedCropScreenKeepsItsPictureAndShapeAndACropThatCannotBeWrittenReturnsNothing() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.login(null);
        OrgInfoActivity org = start(OrgInfoActivity.class);
        org.findViewById(R.id.ll_avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_second_choice).performClick();
        ActivityController<CropImageActivity> screen = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(org).getNextStartedActivity()).setup();
        // The album hands this picture over as a stream only: the media store has no file for it.
        Uri picked = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Media-store queries get an empty MatrixCursor, so no file path is found for the picked
        // URI.
        TestServer.provide(MediaStore.AUTHORITY, MatrixCursor::new);
        shadowOf(org.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        Intent pick = new Intent().setData(picked);
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivity(), Activity.RESULT_OK, pick);
        shadowOf(Looper.getMainLooper()).idle();

        CropImageActivity crop = screen.recreate().get();
        Bitmap cropped = ((CropImageView) crop.findViewById(R.id.crop_image)).getCroppedImage();
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
        java.lang.reflect.Field path = CropImageActivity.class.getDeclaredField("picResultPath");
        path.setAccessible(true);
        File output = new File((String) path.get(crop));
        // A directory at the output path makes writing the crop there fail.
        assertTrue(output.delete() && output.mkdir());
        crop.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(crop.isFinishing());

        crop.findViewById(R.id.btn_cancel).performClick();
        Intent album = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(crop).receiveResult(album, Activity.RESULT_OK, pick);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(output.delete());
        crop.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BufferedImage square = ImageIO.read(output);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
    }

    @Test
    public void cancellingTheAlbumLeavesTheAvatarAsItWas() {
        TestServer.login(null);
        OrgInfoActivity org = start(OrgInfoActivity.class);
        org.findViewById(R.id.ll_avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.two_second_choice).performClick();
        CropImageActivity crop = next(org, CropImageActivity.class);
        Intent album = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/jpeg", album.getType());
        shadowOf(crop).receiveResult(album, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
        shadowOf(org).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("res:/" + R.drawable.avatar_default,
                String.valueOf(((NetworkImageView) org.findViewById(R.id.iv_avatar)).getUri()));
    }

    @Test
    public void saveNeedsANameThatIsNotBlank() {
        String token = TestServer.login(null);
        OrgInfoActivity org = start(OrgInfoActivity.class);
        assertFalse(org.findViewById(R.id.btn_save).isEnabled());
        type(org, R.id.edit_org_name, "   ");
        assertTrue(org.findViewById(R.id.btn_save).isEnabled());
        org.findViewById(R.id.btn_save).performClick();
        assertEquals(org.getString(R.string.tip_org_info_name), toast());
        assertFalse(org.isFinishing());
        type(org, R.id.edit_org_name, "");
        assertFalse(org.findViewById(R.id.btn_save).isEnabled());

        type(org, R.id.edit_org_name, "小树画室");
        org.findViewById(R.id.btn_save).performClick();
        waitFor(org::isFinishing);
        next(org, MainActivity.class);
        assertEquals("小树画室", teacher(token).shortName);
        assertEquals("", teacher(token).url);
    }

    @Test
    public void aReplyForAnExpiredSessionClosesEveryScreenClearsTheSessionAndOpensLogin() {
        TestServer.login("王老师");
        MainActivity main = start(MainActivity.class);
        LoginModel expired = new Gson().fromJson("{\"code\":0,\"data\":{\"status\":1,\"authToken\":\"expired\","
                + "\"shortName\":\"王老师\",\"url\":\"\"}}", LoginModel.class);
        EventBusHelper.post(new LoginHolder(expired));
        main.findViewById(R.id.ll_menu).performClick();
        main.findViewById(R.id.text_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        waitFor(settings::isFinishing);
        next(settings, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
        assertEquals("", App.getInstance().getShortName());
    }
}
