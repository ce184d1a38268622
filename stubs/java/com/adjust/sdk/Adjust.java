// Stand-in for the Adjust SDK (v4 API): events are logged and kept in a list, nothing is sent.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    /** Every event tracked after onCreate, in order. */
    public static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate: app token " + adjustConfig.appToken + ", environment " + adjustConfig.environment);
    }

    /** Like the SDK, an event before onCreate is dropped with an error in the log. */
    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Adjust not initialized correctly, event dropped: " + event);
            return;
        }
        trackedEvents.add(event);
        Log.i(TAG, "trackEvent " + event);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }
}
