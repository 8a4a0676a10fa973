/*
 * Drives the SMS login flow under Robolectric, from the welcome screen, against TestServer's stub.
 * A code is requested through the login screen, read back from the stub with codeFor, and
 * submitted. The tests check which screen follows login, depending on whether the teacher already
 * has a profile. They also check the refusal toasts for a bad phone, a missing or unrequested
 * code, a repeated request and a wrong code.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static com.dralania.qianqian.TestServer.toast;
import static com.dralania.qianqian.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dralania.qianqian.activity.GuideActivity;
import com.dralania.qianqian.activity.LoginActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.OrgInfoActivity;
import com.dralania.qianqian.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Resets TestServer's event bus after each test, so the next test does not start with it as
     * this one left it.
     */
    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /**
     * TestServer.get() runs before the welcome screen is built; two seconds of main-looper time
     * then let the welcome screen move on to login.
     */
    private LoginActivity openLogin() {
        TestServer.get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome, LoginActivity.class);
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Returns only once the sent-code toast is shown, so codeFor then holds the code for this
     * mobile.
     */
    private void requestCode(LoginActivity login, String mobile) {
        type(login, R.id.phone_edit, mobile);
        login.findViewById(R.id.btn_smscode).performClick();
        waitFor(() -> login.getString(R.string.msg_send_sms_success).equals(toast()));
    }

    private void submit(LoginActivity login, String code) {
        type(login, R.id.password_edit, code);
        login.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void logsInWithTheSmsCodeAndOpensTheProfileFirst() {
        LoginActivity login = openLogin();
        // The login screen starts the guide screen before any input is given.
        next(login, GuideActivity.class);
        String mobile = TestServer.newMobile();
        requestCode(login, mobile);
        submit(login, TestServer.get().codeFor(mobile));
        waitFor(login::isFinishing);
        // With no profile yet, login goes on to the profile screen, and the short name is empty.
        next(login, OrgInfoActivity.class);
        assertTrue(App.getInstance().isLoggedIn());
        assertEquals("", App.getInstance().getShortName());
    }

    @Test
    public void aTeacherWithAProfileLandsOnTheMainScreen() {
        // The account and its profile short name are first made through the API, so the login
        // through the UI finds an existing profile.
        String mobile = TestServer.newMobile();
        TestServer.call(null, "login/code.do", "mobile", mobile);
        String token = TestServer.call(null, "login.do", "mobile", mobile, "code", TestServer.get().codeFor(mobile))
                .getAsJsonObject("data").get("authToken").getAsString();
        TestServer.call(token, "info/add.do", "shortName", "王老师", "url", "");
        LoginActivity login = openLogin();
        requestCode(login, mobile);
        submit(login, TestServer.get().codeFor(mobile));
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        assertEquals("王老师", App.getInstance().getShortName());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndAWrongCodeShowsTheServersMessage() {
        LoginActivity login = openLogin();
        // A five-digit number is refused as a phone number.
        type(login, R.id.phone_edit, "12345");
        login.findViewById(R.id.btn_smscode).performClick();
        assertEquals(login.getString(R.string.invalid_phone), toast());

        String mobile = TestServer.newMobile();
        submit(login, "1234");
        type(login, R.id.phone_edit, mobile);
        // An empty code is refused. A code given before any was requested gets the code-required
        // toast, and codeFor staying null shows that no code request reached the stub.
        submit(login, "");
        assertEquals(login.getString(R.string.invalid_pincode), toast());
        submit(login, "1234");
        assertEquals(login.getString(R.string.tip_smscode_required), toast());
        assertNull(TestServer.get().codeFor(mobile));

        requestCode(login, mobile);
        // A second request right after the first is refused with the SMS protection toast.
        login.findViewById(R.id.btn_smscode).performClick();
        assertEquals(login.getString(R.string.tip_sms_protection), toast());

        String code = TestServer.get().codeFor(mobile);
        // Choosing 0001 when the real code is 0000, and 0000 otherwise, makes the code wrong in
        // every case; the server's own message is then shown and login stays open.
        submit(login, code.equals("0000") ? "0001" : "0000");
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(!login.isFinishing());
    }
}
