// Stand-in for Firebase Cloud Messaging: the token is made on the device, topics are kept and logged.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TAG = "FirebaseMessaging";
    /**
     * A new random token is made each time the process starts. Firebase keeps its registration
     * token across restarts until the token is rotated.
     */
    private final String token = UUID.randomUUID().toString();

    /** The topics subscribed to now. */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribeToTopic " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i(TAG, "unsubscribeFromTopic " + topic);
        return Tasks.forResult(null);
    }
}
