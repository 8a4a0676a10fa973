/*
 * A single hand-run test that starts the app as a launcher would and reports where it ends up. The
 * LAUNCHER activity is resolved through the package manager and built. The main looper then runs
 * for five seconds so delayed work can start a following screen, and at most one such started
 * activity is built in turn. The visible texts of the final screen are printed through printTexts,
 * and its decor view is drawn into a PNG. The NATIVE graphics mode is what lets that drawing
 * produce real pixels.
 */
package com.dralania.qianqian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the replacement server in-process, then the manifest's LAUNCHER activity under
 * Robolectric; prints the screen it lands on and saves a screenshot (target/screenshot.png).
 * Not run by a plain `mvn test`; run it with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + TestServer.get().baseUrl());
        // setPackage restricts the query to this app's own launcher entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved activity is used; an empty result would make get(0) throw.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Launched " + a.getClass().getName());
        // idleFor advances the looper clock by five seconds, so posts delayed up to that long
        // (such as a splash screen's hand-off) run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(a).getNextStartedActivity();
        // Only one hop is followed; a chain of further screens is not chased.
        if (next != null) {
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + a.getClass().getName());
        printTexts(a.getWindow().getDecorView(), "  ");
        View root = a.getWindow().getDecorView();
        // The decor view may not be laid out; Math.max keeps the bitmap at least 1x1, because a
        // zero size is rejected by createBitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The output path comes from the "screenshot" system property when set, otherwise the
        // default under target.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + out);
    }

    /**
     * Walks the tree depth-first and skips whole subtrees that are not shown. Empty TextViews are
     * not printed, and the indent is passed down unchanged, so the output is a flat list.
     */
    private static void printTexts(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i), indent);
            }
        }
    }
}
