/*
 * A lazily created singleton that captures this process's logcat into a per-app crash-log
 * directory. Building the instance resolves that directory, clears any files already in it and
 * records the current process id. start() hands this manager, the pid as a string and the
 * directory to a LogcatWorker. stop() shuts the worker down and drops it, so the next start()
 * builds a new one.
 */
package com.melredor.sdk.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.LogcatWorker;

public class LogcatManager {

    private static LogcatManager instance = null;
    /**
     * Static and written by init(). Every instance and worker sees the directory resolved last.
     */
    private static String logPath = null;
    /**
     * The pattern uses dashes and underscores instead of colons, so the formatted value can be
     * used in a file name. The formatter is shared through getDateFormat.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);

    private LogcatWorker logcatWorker = null;

    private int processId = 0;

    private LogcatManager(Context context) {
        init(context);
        processId = android.os.Process.myPid();
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Recurses into directories and deletes only the files. Directories themselves are kept, so
     * the log directory from getFilePath survives the call, now empty.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else {
            if (file.exists()) {//判断是否存在
                file.delete();//删除
            }
        }
    }

    public static String getFilePath(Context context, String dir) {
        String directoryPath = "";
        // Prefers the app's external files directory when shared storage is mounted. Otherwise it
        // uses a subdirectory of internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir() + File.separator + dir;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Clears old logs left over from earlier runs before the path is returned.
        deleteFile(file);
        return directoryPath;
    }

    public static LogcatManager getInstance(Context context) {
        // The instance is created on the first call only. Later calls ignore their context
        // argument.
        if (instance == null) {
            instance = new LogcatManager(context);
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context so that the Activity passed to getInstance is not needed
        // afterwards.
        logPath = getFilePath(context.getApplicationContext(), "crashLog");
    }

    public void start() {
        // Reuses an existing worker. A second start() without stop() calls start on the same
        // worker again.
        if (null == logcatWorker) {
            logcatWorker = new LogcatWorker(this, processId + "", logPath);
        }

        logcatWorker.start();
    }

    public void stop() {
        if (logcatWorker != null) {

            logcatWorker.stopWorker();
            // Dropping the reference lets a later start() build a fresh worker.
            logcatWorker = null;
        }
    }

}
