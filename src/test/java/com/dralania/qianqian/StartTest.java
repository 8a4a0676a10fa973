/*
 * Tests which screen follows the welcome screen at start-up, under Robolectric. Each test either
 * logs in on the test server or leaves the session empty. Then launch() finds the launcher
 * activity through the package manager, checks that it is WelcomeActivity, builds it with the MAIN
 * intent and moves the main looper on two seconds so its delayed hand-off runs. next() then
 * asserts which activity comes next. The launched controller is kept in a field so the first test
 * can destroy the welcome screen and check, by reflection, that App no longer holds it.
 */
package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dralania.qianqian.activity.LoginActivity;
import com.dralania.qianqian.activity.MainActivity;
import com.dralania.qianqian.activity.OrgInfoActivity;
import com.dralania.qianqian.activity.WelcomeActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Runs after every test so that event-bus state left by one test's activities does not
        // carry into the next.
        TestServer.resetEventBus();
    }

    /**
     * Set by launch(); the first test drives it through pause, stop and destroy to end the welcome
     * activity's lifecycle.
     */
    private ActivityController<? extends Activity> launched;

    /** Launches the manifest's launcher activity and lets its delay run. */
    private Activity launch() throws Exception {
        // Touches the shared test server first so that it exists before the welcome screen runs.
        TestServer.get();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved from the manifest instead of being named in code, so the
        // assertion below fails if another activity becomes the launcher; get(0) assumes at least
        // one match.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(WelcomeActivity.class.getName(), name);
        launched = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
        Activity welcome = launched.get();
        // The main looper is paused under Robolectric, so idling for two seconds is what runs the
        // welcome screen's delayed runnables; without it the next activity would never start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void aFreshInstallOpensTheLoginScreen() throws Exception {
        Activity welcome = launch();
        next(welcome, LoginActivity.class);
        // Once the welcome screen is gone the app holds it no longer.
        launched.pause().stop().destroy();
        // App keeps its open activities in a private field called activities, read here by
        // reflection; the assertion requires that destroying an activity removes it from that
        // list.
        Field held = App.class.getDeclaredField("activities");
        held.setAccessible(true);
        assertFalse(((List<?>) held.get(App.getInstance())).contains(welcome));
    }

    @Test
    public void aTokenWithoutAShortNameOpensTheProfile() throws Exception {
        // login(null) sets a session whose short name is null, which sends the app to
        // OrgInfoActivity instead of MainActivity.
        TestServer.login(null);
        next(launch(), OrgInfoActivity.class);
    }

    @Test
    public void aTokenAndAShortNameOpenTheMainScreen() throws Exception {
        TestServer.login("李老师");
        next(launch(), MainActivity.class);
    }
}
