package com.dralania.qianqian;

import static com.dralania.qianqian.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        TestServer.resetEventBus();
    }

    /** Launches the manifest's launcher activity and lets its delay run. */
    private Activity launch() throws Exception {
        TestServer.get();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(WelcomeActivity.class.getName(), name);
        Activity welcome = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void aFreshInstallOpensTheLoginScreen() throws Exception {
        next(launch(), LoginActivity.class);
    }

    @Test
    public void aTokenWithoutAShortNameOpensTheProfile() throws Exception {
        TestServer.login(null);
        next(launch(), OrgInfoActivity.class);
    }

    @Test
    public void aTokenAndAShortNameOpenTheMainScreen() throws Exception {
        TestServer.login("李老师");
        next(launch(), MainActivity.class);
    }
}
