/*
 * Sets up process-wide state when the app starts and holds it for the rest of the app. onCreate
 * stores the static context and instance first, then installs the crash handler, opens a
 * preference store and a Gson-backed object store, gathers device info and starts the SDKs. Login
 * state (auth token, short name, url) is kept in preferences. Event-bus handlers write or clear
 * it, and isLoggedIn reads it. AppUpdateListener writes updateResponse, and the static methods
 * append to and read back an exception log file. Those static methods depend on the static context
 * being set.
 */
package com.dralania.qianqian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baijiahulian.commonutils.preferences.PreferenceStore;
import com.baijiahulian.commonutils.store.GsonObjectStore;
import com.baijiahulian.commonutils.store.ObjectStore;
import com.baijiahulian.http.HttpManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dralania.qianqian.bean.BadgeBean;
import com.dralania.qianqian.bean.LoginHolder;
import com.dralania.qianqian.bean.PairBean;
import com.dralania.qianqian.model2.LoginModel;
import com.dralania.qianqian.util.CacheDirUtil;
import com.dralania.qianqian.util.ErrorLogger;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ImagePipelineHelper;
import com.dralania.qianqian.util.PackageUtils;
import com.dralania.qianqian.util.StringUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.UUID;

public class App extends Application {
    private HttpManager requestQueue;

    /**
     * Used both as the preference file name and as the prefix of the model cache name, giving
     * "app" and "app-ModelCache".
     */
    private String prefsName = "app";

    private PreferenceStore prefs;
    private ObjectStore modelCache;

    private final String firstInstallKey = "firstInstall";
    private final String authTokenKey = "authToken";
    private final String shortNameKey = "shortName";
    private final String urlKey = "url";

    /**
     * Duplicates are allowed because addActivity does no check; removeActivity removes only the
     * first matching entry.
     */
    private LinkedList<Activity> activities = new LinkedList<Activity>();

    private static App instance;
    /**
     * Null until onCreate runs; logException, readExceptionLog and initDeviceInfo all build on it.
     */
    public static Context context;

    public String deviceUuid;
    public String sysInfo;
    public String osVersion;
    public int screenWidth;
    public int screenHeight;
    public String umengChannel;
    public String umengAppKey;

    /**
     * Package-private so AppUpdateListener can set it; null means no update has been reported in
     * this process.
     */
    UpdateResponse updateResponse;
    private boolean updateIgnored = false;

    public static App getInstance() {
        return instance;
    }

    private String getMetaData(String name) {
        String value = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString yields null for a missing key, so callers get null both for an
            // absent entry and for a failed lookup.
            value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logThrowable(e);
        }
        return value;
    }

    public static void logException(Throwable ex) {
        File txtFile = new File(CacheDirUtil.getDiskCacheDir(context) + "exception.txt");
        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            // The writer opens in append mode, so each call adds a trace after earlier ones and
            // the file grows across crashes; errors are passed to ErrorLogger and never rethrown.
            fw = new FileWriter(txtFile, true);
            pw = new PrintWriter(fw);
            pw.flush();
            ex.printStackTrace(pw);
        } catch (Exception e) {
            ErrorLogger.logThrowable(e);
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (IOException e) {
                ErrorLogger.logThrowable(e);
            }
        }
    }

    /**
     * Returns null when the file is missing or reading fails. Each line comes back ended by "\n".
     */
    public static String readExceptionLog() {
        String content = null;
        File txtFile = new File(CacheDirUtil.getDiskCacheDir(context) + "exception.txt");
        // An absent file gives null, while an existing empty file gives "", so callers can tell
        // the two apart.
        if (!txtFile.exists()) {
            return content;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(txtFile));
            StringBuffer sb = new StringBuffer();
            String line = reader.readLine();
            while (line != null) {
                sb.append(line).append('\n');
                line = reader.readLine();
            }
            content = sb.toString();
        } catch (Exception e) {
            ErrorLogger.logThrowable(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ErrorLogger.logThrowable(e);
                }
            }
        }
        return content;
    }

    private void initSdks() {
        requestQueue = new HttpManager(null, context);
        requestQueue.setTimeout(20);
        // Registration routes the onEventMainThread handlers below; onTerminate undoes it.
        EventBusHelper.register(this);

        Fresco.initialize(context, ImagePipelineHelper.getConfig(context));

        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // With auto popup off, the listener only stores the response, and shouldShowUpdate decides
        // whether anything is shown.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));

        FeedbackPush.getInstance(this).init(false);

        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
    }

    // 获取设备信息
    private void initDeviceInfo() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.sysInfo = PackageUtils.getVersionName(context);
        this.osVersion = "android" + Build.VERSION.SDK_INT;

        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        // A name-based UUID from the IMEI bytes stays the same for the same device on every
        // launch. With no IMEI, a random UUID is used, and it differs on each launch because it is
        // not saved.
        if (TextUtils.isEmpty(imei)) {
            deviceUuid = UUID.randomUUID().toString();
        } else {
            try {
                deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                deviceUuid = UUID.randomUUID().toString();
            }
        }

        // Reads application meta-data from the manifest; either field can end up null.
        umengChannel = getMetaData("UMENG_CHANNEL");
        umengAppKey = getMetaData("UMENG_APPKEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These assignments come first because the crash handler's logging, the stores and
        // initDeviceInfo all reach the static context.
        context = this;
        instance = this;
        // Installed before the stores and SDKs so that failures during the rest of startup reach
        // it.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        prefs = new PreferenceStore(context, prefsName);
        GsonObjectStore gsonStore = new GsonObjectStore(context, prefsName + "-ModelCache");
        gsonStore.setGson(new Gson());
        modelCache = gsonStore;

        initDeviceInfo();
        initSdks();
    }

    public void addActivity(Activity act) {
        if (act != null) {
            activities.add(act);
        }
    }

    public void removeActivity(Activity act) {
        activities.remove(act);
    }

    public void setUpdateIgnored(boolean b) {
        this.updateIgnored = b;
    }

    @Override
    public void onTerminate() {
        EventBusHelper.unregister(this);
        super.onTerminate();
    }

    public HttpManager getRequestQueue() {
        return this.requestQueue;
    }

    /**
     * isFirstInstall reads true until this has been called with false.
     */
    public void setFirstInstall(boolean installed) {
        prefs.putBoolean(firstInstallKey, installed);
    }

    public ObjectStore getModelCache() {
        return this.modelCache;
    }

    public boolean isLoggedIn() {
        // getAuthToken defaults to "", so a missing token counts as logged out.
        return !StringUtils.isEmpty(getAuthToken());
    }

    public boolean hasUpdate() {
        return updateResponse != null;
    }

    public boolean shouldShowUpdate() {
        // The ignored flag hides the prompt without dropping the response; it lives only in memory
        // and resets with the process.
        return updateResponse != null && !updateIgnored;
    }

    public boolean hasShortName() {
        return !StringUtils.isEmpty(getShortName());
    }

    ///////////////////
    // getters       //
    ///////////////////

    public UpdateResponse getUpdateResponse() {
        return updateResponse;
    }

    public boolean isFirstInstall() {
        return prefs.getBoolean(firstInstallKey, true);
    }

    public String getAuthToken() {
        return prefs.getString(authTokenKey, "");
    }

    public String getShortName() {
        return prefs.getString(shortNameKey, "");
    }

    public String getUrl() {
        return prefs.getString(urlKey, "");
    }

    ///////////////////
    // events        //
    ///////////////////
    public void onEventMainThread(BadgeBean badge) {
        // A BadgeBean event clears all three login keys, so isLoggedIn, hasShortName and getUrl
        // fall back to false or "".
        prefs.remove(authTokenKey);
        prefs.remove(shortNameKey);
        prefs.remove(urlKey);
    }

    public void onEventMainThread(PairBean pair) {
        // The url is overwritten only when non-empty, but the short name is always written. For
        // example, pair ("abc", "") keeps the old url and sets the short name to "abc".
        if (!StringUtils.isEmpty(pair.second)) {
            prefs.putString(urlKey, pair.second);
        }
        prefs.putString(shortNameKey, pair.first);
    }

    public void onEventMainThread(LoginHolder holder) {
        LoginModel model = holder.login;
        // A holder with no login or no data leaves all stored values unchanged.
        if (model == null || model.data == null) {
            return;
        }
        prefs.putString(authTokenKey, model.data.authToken);
        prefs.putString(shortNameKey, model.data.shortName);
        prefs.putString(urlKey, model.data.url);
    }
}
