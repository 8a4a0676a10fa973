/*
 * Exercises the settings screen and the screens it opens: the update check, logout, binding and
 * unbinding an organisation account, feedback with the service phone, the help page and the app
 * info page. openMain logs in on the server and goes from the welcome screen to the main screen;
 * openSettings continues through the side menu; openRow opens one settings entry. Some tests set
 * the update agent's test response or the online-config service phone first. tearDown clears both,
 * together with the event bus, so no test sees another's setup. Assertions read both the UI and,
 * through orgIdOnServer, the server's store, where 0 means unbound and 1 the bound organisation.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.qianqian.activity.AppInfoActivity;
import com.dralania.qianqian.activity.BindOrgActivity;
import com.dralania.qianqian.activity.CheckOrgActivity;
import com.dralania.qianqian.activity.FeedbackActivity;
import com.dralania.qianqian.activity.LoginActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.SettingActivity;
import com.dralania.qianqian.activity.WebViewActivity;
import com.dralania.qianqian.activity.WelcomeActivity;
import com.dralania.qianqian.api.ApiUrls;
import com.umeng.fb.model.Conversation;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The organisation login the bind tests use. Binding with it sets the teacher's org id to 1,
     * and ORG_NAME is what the bound screen must show.
     */
    private static final String ORG_MOBILE = "13900000001";
    private static final String ORG_PASSWORD = "123456";
    private static final String ORG_NAME = "晨光艺术培训中心";

    /**
     * Set by openMain through login and used by direct server calls and by orgIdOnServer.
     */
    private String token;

    @After
    public void tearDown() {
        UmengUpdateAgent.setTestResponse(null);
        OnlineConfigAgent.setTestParam("ServicePhone", null);
        TestServer.resetEventBus();
    }

    /**
     * Advances the main looper's clock so that posts delayed by up to the given seconds run.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity openMain() {
        token = TestServer.login("李老师");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of looper time are let pass before a MainActivity is expected to have been
        // started by the welcome screen.
        idle(2);
        return next(welcome, MainActivity.class);
    }

    private SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.ll_menu).performClick();
        main.findViewById(R.id.text_setting).performClick();
        return next(main, SettingActivity.class);
    }

    /**
     * Clicks the settings row and returns the activity of the given type that the click started.
     */
    private <T extends Activity> T openRow(SettingActivity settings, int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        return next(settings, screen);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the message of the most recent dialog, which must use the app's common dialog layout.
     */
    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    /**
     * Locks on the store object while reading the teacher's org id, so the read does not
     * interleave with other code holding that lock.
     */
    private int orgIdOnServer() {
        synchronized (TestServer.get().store()) {
            return TestServer.get().store().teacherByToken(token).orgId;
        }
    }

    /**
     * Polls until the settings binding label equals the given string resource, because the binding
     * state arrives asynchronously.
     */
    private void waitForBinding(SettingActivity settings, int state) {
        waitFor(() -> settings.getString(state).equals(text(settings, R.id.update_status)));
    }

    @Test
    public void settingsShowTheVersionAndTheBindingAndSayWhenThereIsNoUpdate() {
        SettingActivity settings = openSettings(openMain());
        assertEquals("1.0.0", text(settings, R.id.version_name));
        // A fresh login has no organisation, so the label settles on the unbound text.
        waitForBinding(settings, R.string.setting_bind_unbind);

        // With no test update response set, the manual check reports the app as up to date.
        settings.findViewById(R.id.update_button).performClick();
        assertEquals(settings.getString(R.string.already_newest_version), dialogText());
    }

    @Test
    public void anUpdateIsOfferedOnceTwoSecondsAfterStartAndAgainFromSettings() {
        // Any non-null test response counts as an available update.
        UmengUpdateAgent.setTestResponse(new UpdateResponse());
        MainActivity main = openMain();
        // After one second no update dialog may be showing, and after the second second it must
        // be: the offer is delayed about two seconds after main starts.
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        idle(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.dismiss();

        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.update_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The manual check from settings creates a new dialog rather than reshowing the dismissed
        // offer.
        assertTrue(again != offer && again.isShowing());
        again.dismiss();

        settings.findViewById(R.id.logout).performClick();
        confirmDialog();
        next(settings, LoginActivity.class);
        idle(3);
        // Three seconds on the login screen start no new alert dialog, so the automatic offer is
        // not repeated after logout.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLogin() {
        MainActivity main = openMain();
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.logout).performClick();
        assertEquals(settings.getString(R.string.alert_logout), dialogText());
        confirmDialog();
        next(settings, LoginActivity.class);
        // Logout must finish both settings and main, clear the logged-in state and empty the
        // stored short name.
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(App.getInstance().isLoggedIn());
        assertEquals("", App.getInstance().getShortName());
    }

    @Test
    public void bindingToAnOrganisationShowsOnSettings() {
        SettingActivity settings = openSettings(openMain());
        waitForBinding(settings, R.string.setting_bind_unbind);
        BindOrgActivity bindOrg = openRow(settings, R.id.bind_org_button, BindOrgActivity.class);
        // Before any binding, the bind screen shows only its unbound view.
        waitFor(() -> bindOrg.findViewById(R.id.unbound_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bindOrg.findViewById(R.id.bound_view).getVisibility());

        bindOrg.findViewById(R.id.bind_org_button).performClick();
        CheckOrgActivity check = next(bindOrg, CheckOrgActivity.class);
        type(check, R.id.phone_input, ORG_MOBILE);
        // The second field carries the organisation password despite its id.
        type(check, R.id.name_input, ORG_PASSWORD);
        check.findViewById(R.id.right).performClick();
        waitFor(check::isFinishing);
        assertEquals(check.getString(R.string.msg_check_org_success), toast());
        assertTrue(bindOrg.isFinishing());
        // The settings label is read right after the check screen finishes, without waiting, so
        // settings must already show the bound state.
        assertEquals(1, orgIdOnServer());
        assertEquals(settings.getString(R.string.setting_bind_bind), text(settings, R.id.update_status));
    }

    @Test
    public void aBoundOrganisationIsShownAndCanBeUnbound() {
        MainActivity main = openMain();
        // Binding directly on the server first, so the screens load an already bound state.
        TestServer.call(token, "org/bind.do", "mobile", ORG_MOBILE, "password", ORG_PASSWORD);
        SettingActivity settings = openSettings(main);
        waitForBinding(settings, R.string.setting_bind_bind);
        BindOrgActivity bindOrg = openRow(settings, R.id.bind_org_button, BindOrgActivity.class);
        waitFor(() -> bindOrg.findViewById(R.id.bound_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bindOrg.findViewById(R.id.unbound_view).getVisibility());
        assertEquals(bindOrg.getString(R.string.label_bind_org) + ORG_NAME, text(bindOrg, R.id.org_name));
        // In the bound state the title bar's right button reads as a "more" button; it opens a
        // popup whose single button starts the unbind.
        assertEquals(bindOrg.getString(R.string.cls_more), text(bindOrg, R.id.right));

        bindOrg.findViewById(R.id.right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_button).performClick();
        assertEquals(bindOrg.getString(R.string.text_cancel_comfirm_content), dialogText());
        confirmDialog();
        waitFor(bindOrg::isFinishing);
        assertEquals(bindOrg.getString(R.string.succeed_to_unbind_org), toast());
        // After confirming, the bind screen finishes, the server org id returns to 0 and settings
        // shows the unbound text.
        assertEquals(0, orgIdOnServer());
        assertEquals(settings.getString(R.string.setting_bind_unbind), text(settings, R.id.update_status));
    }

    @Test
    public void bindingChecksItsFieldsAndTheAccountAndLinksToTheRegisterPage() {
        SettingActivity settings = openSettings(openMain());
        BindOrgActivity bindOrg = openRow(settings, R.id.bind_org_button, BindOrgActivity.class);
        bindOrg.findViewById(R.id.bind_org_button).performClick();
        CheckOrgActivity check = next(bindOrg, CheckOrgActivity.class);
        View next = check.findViewById(R.id.right);
        // Field checks come in order: empty phone, then a seven-digit phone rejected for format,
        // then an empty password; each is stopped locally with its own toast.
        next.performClick();
        assertEquals(check.getString(R.string.phone_required), toast());
        type(check, R.id.phone_input, "1390000");
        next.performClick();
        assertEquals(check.getString(R.string.phone_format_error), toast());
        type(check, R.id.phone_input, ORG_MOBILE);
        next.performClick();
        assertEquals(check.getString(R.string.text_can_not_be_empty), toast());
        type(check, R.id.name_input, "wrong");
        next.performClick();
        // A wrong password reaches the server, whose error message is shown as is; the screen
        // stays open and nothing is bound.
        waitFor(() -> "机构账号或密码错误".equals(toast()));
        assertFalse(check.isFinishing());
        assertEquals(0, orgIdOnServer());

        // The link button on the check screen opens the registration page in the web view screen.
        check.findViewById(R.id.next_button).performClick();
        WebViewActivity page = next(check, WebViewActivity.class);
        assertEquals(check.getString(R.string.org_signup), text(page, R.id.title));
        assertEquals(ApiUrls.REGISTER_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentAndTheServicePhoneCanBeDialled() {
        // Setting a service phone makes the feedback screen show it after the service-time label.
        OnlineConfigAgent.setTestParam("ServicePhone", "4006001234");
        SettingActivity settings = openSettings(openMain());
        FeedbackActivity feedback = openRow(settings, R.id.feedback_button, FeedbackActivity.class);
        assertEquals(feedback.getString(R.string.service_time) + "4006001234", text(feedback, R.id.phone_text));
        feedback.findViewById(R.id.dial_layout).performClick();
        // Dialling asks for confirmation first; confirming starts ACTION_DIAL with a tel: Uri of
        // that number.
        confirmDialog();
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());

        type(feedback, R.id.feedback_edit, "希望能导出月度报表");
        feedback.findViewById(R.id.right).performClick();
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_submit_ok), toast());
        // The feedback stub records sent texts in order, so the last entry is this message.
        assertEquals("希望能导出月度报表", Conversation.SENT.get(Conversation.SENT.size() - 1));
    }

    @Test
    public void blankFeedbackIsRefusedAndWithoutAServicePhoneNothingIsDialled() {
        SettingActivity settings = openSettings(openMain());
        FeedbackActivity feedback = openRow(settings, R.id.feedback_button, FeedbackActivity.class);
        int sent = Conversation.SENT.size();
        // With no service phone set, tapping the dial row must open no new dialog; the latest one
        // stays the same.
        Dialog before = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.dial_layout).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Whitespace and a newline alone count as empty: the empty tip is shown, nothing is sent
        // and the screen stays open.
        type(feedback, R.id.feedback_edit, "  \n ");
        feedback.findViewById(R.id.right).performClick();
        assertEquals(feedback.getString(R.string.tip_feedback_empty), toast());
        assertEquals(sent, Conversation.SENT.size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void helpOpensTheServersInstructionsPage() throws Exception {
        SettingActivity settings = openSettings(openMain());
        WebViewActivity help = openRow(settings, R.id.help_button, WebViewActivity.class);
        assertEquals(settings.getString(R.string.string_setting_help), text(help, R.id.title));
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(TestServer.get().baseUrl() + "version/instructional.do", url);
        // The help URL is also fetched over HTTP to check that the server really serves the help
        // page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("使用帮助"));
        }
    }

    @Test
    public void appInfoShowsTheBuildAndTheCrashLog() {
        SettingActivity settings = openSettings(openMain());
        AppInfoActivity info = openRow(settings, R.id.app_info_button, AppInfoActivity.class);
        // Each info line is its label string followed by the value from the build setup or the
        // device.
        assertEquals(info.getString(R.string.txt_info_version_code) + "1", text(info, R.id.version_code_text));
        assertEquals(info.getString(R.string.txt_info_version_name) + "1.0.0", text(info, R.id.version_name_text));
        assertEquals(info.getString(R.string.txt_info_env) + "RELEASE", text(info, R.id.env_text));
        assertEquals(info.getString(R.string.txt_info_base_url) + TestServer.get().baseUrl(), text(info, R.id.base_url_text));
        assertEquals(info.getString(R.string.txt_info_channel) + "innertest", text(info, R.id.channel_text));
        assertEquals(info.getString(R.string.txt_info_app_key) + "local-appkey", text(info, R.id.app_key_text));
        assertEquals(info.getString(R.string.txt_info_model) + Build.MODEL, text(info, R.id.model_text));
        // The OS line ends with the SDK level in parentheses.
        assertTrue(text(info, R.id.os_text).endsWith("(" + Build.VERSION.SDK_INT + ")"));

        info.findViewById(R.id.log_text).performClick();
        // With no logged crash, the log dialog reads as empty.
        assertEquals("空", dialogText());
        App.logException(new IllegalStateException("签到时崩溃"));
        info.findViewById(R.id.log_text).performClick();
        // After logException, the dialog starts with the exception's toString and its first stack
        // frame line.
        assertTrue(dialogText().startsWith("java.lang.IllegalStateException: 签到时崩溃\n\tat "));
    }
}
