package com.dralania.qianqian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralania.qianqian.bean.LoginHolder;
import com.dralania.qianqian.model2.LoginModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/**
 * Test helper: starts the replacement server once (on the port of -Dqianqian.base.url), arranges data through
 * its api, and waits for the app's replies.
 */
public final class TestServer {
    private static StubServer server;
    private static final AtomicInteger mobiles = new AtomicInteger();

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            String url = System.getProperty("qianqian.base.url", "http://127.0.0.1:18787/");
            System.setProperty("qianqian.base.url", url);
            server = StubServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1")));
        }
        return server;
    }

    /** A mobile no other test uses. */
    public static String newMobile() {
        return String.format("137%08d", (System.nanoTime() / 1000 + mobiles.incrementAndGet()) % 100000000);
    }

    /** Calls the server as the app would (POST form); returns the whole reply. */
    public static JsonObject call(String token, String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("QIANQIAN-TOKEN", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new teacher in on the server and hands the reply to the app as LoginCallback does; returns the token. */
    public static String login(String shortName) {
        String mobile = newMobile();
        call(null, "login/code.do", "mobile", mobile);
        JsonObject reply = call(null, "login.do", "mobile", mobile, "code", get().codeFor(mobile));
        String token = reply.getAsJsonObject("data").get("authToken").getAsString();
        if (shortName != null) {
            call(token, "info/add.do", "shortName", shortName, "url", "");
            reply = call(null, "login.do", "mobile", mobile, "code", get().codeFor(mobile));
        }
        EventBusHelper.post(new LoginHolder(new Gson().fromJson(reply, LoginModel.class)));
        return token;
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the app's latest toast (ToastUtils' own view), or null. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Starts, as the system would, the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Drops the subscribers that earlier tests' apps and screens left on the app's EventBus. */
    public static void resetEventBus() {
        try {
            java.lang.reflect.Field f = EventBusHelper.class.getDeclaredField("bus");
            f.setAccessible(true);
            f.set(null, EventBus.builder().build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The child of the list (a row or cell) that shows the text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view under view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View waitForRow(ViewGroup list, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    /** Stands in for the phone's content provider of that authority: each query gets query's cursor. */
    public static void provide(String authority, java.util.function.Function<String[], Cursor> query) {
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return query.apply(projection);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
