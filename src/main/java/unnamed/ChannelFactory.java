package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;

/**
 * Builds a notification channel (API 26+).
 */
@TargetApi(26)
public final class ChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
