// Stand-in for Firebase In-App Messaging: no campaigns exist, so its settings are only logged.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
        Log.i("FirebaseInAppMessaging", "data collection " + enabled);
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        Log.i("FirebaseInAppMessaging", "messages suppressed " + suppressed);
    }
}
