/*
 * Only constructs the channel with the given id, name and importance; registering it with the
 * notification manager is left to the caller.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.os.Build;

/**
 * Builds a notification channel (API 26+).
 */
@TargetApi(Build.VERSION_CODES.O)
public final class ChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
