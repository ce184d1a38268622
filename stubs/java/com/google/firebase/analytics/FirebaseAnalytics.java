// Stand-in for Firebase Analytics: events are logged and kept in a list, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every logged event, as "name {param=value, ...}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static class Param {
        public static final String VALUE = "value";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any name and any parameters are recorded here. Firebase Analytics checks event names and
     * drops those that are too long or reserved.
     */
    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        String event = name + " " + values;
        events.add(event);
        Log.i("FirebaseAnalytics", "logEvent " + event);
    }
}
