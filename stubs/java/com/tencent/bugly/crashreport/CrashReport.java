// Stand-in for Tencent Bugly's CrashReport: reports are logged, nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, UserStrategy strategy) {
        // Only logs the strategy and installs no handler for uncaught exceptions, whereas Bugly
        // starts catching crashes after init.
        Log.i(TAG, "init: device " + strategy.deviceId + ", channel " + strategy.appChannel
                + ", package " + strategy.appPackageName + ", upload process " + strategy.uploadProcess);
    }

    public static void postException(int category, String type, String msg, String stack, Map<String, String> extra) {
        Log.w(TAG, "exception " + category + " " + type + ": " + msg + "\n" + stack + (extra != null ? "\n" + extra : ""));
    }

    public static class UserStrategy {
        private String deviceId;
        private String appChannel;
        private String appPackageName;
        private boolean uploadProcess;

        public UserStrategy(Context context) {}

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
