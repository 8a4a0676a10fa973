/*
 * Keeps one static instance rooted at the app's external files folder and maps relative paths to
 * files under that root. getInstance builds a new instance when none exists or when the cached one
 * has no root, so a later call can pick up storage that became available. getFile can create the
 * parent folders and an empty file, and getPicturesDir returns the pictures subfolder, creating it
 * when needed.
 */
package com.baijiahulian.commonutils.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppFileManager {

    private static AppFileManager instance = null;
    private String rootDir = null;
    private Context context = null;

    private AppFileManager(Context context) {
        super();
        this.context = context;
        File root = context.getExternalFilesDir(null);
        // Stays null while external storage is unavailable; getFile then throws IOException.
        rootDir = root == null ? null : root.getAbsolutePath();
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }

    public static AppFileManager getInstance(Context context){
        if(instance == null || instance.rootDir == null){
            // Holds the application context so the static instance does not keep an activity
            // alive.
            instance = new AppFileManager(context.getApplicationContext());
        }
        return instance;
    }

    public File getPicturesDir() {
        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Returns null when the folder cannot be obtained or cannot be created; && binds tighter
        // than ||, so mkdirs is tried only for an existing handle to a folder that is absent.
        if (picturesDir == null || !picturesDir.exists() && !picturesDir.mkdirs()) {
            return null;
        }
        return picturesDir;
    }

    public File getFile(String path) throws IOException {
        return getFile(path,true);
    }

    public File getFile(String path, boolean toCreate) throws IOException {
        if (rootDir == null) {
            throw new IOException("external storage unavailable");
        }
        // For example, "image/123.jpg" becomes the root path, a separator, then image/123.jpg.
        String newPath = rootDir + File.separator +path;
        File file = new File(newPath);
        if(toCreate && !file.exists()){
            file.getParentFile().mkdirs();
            // The result of mkdirs is ignored; an IOException from createNewFile reaches the
            // caller.
            file.createNewFile();
        }
        return file;
    }


}
