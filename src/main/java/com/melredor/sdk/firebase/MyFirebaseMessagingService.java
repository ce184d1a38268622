/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message that has a
 * notification payload into a system notification. Tapping the notification opens the activity
 * class currently held by MLSDK. A missing title or channel id falls back to string resources.
 * From Android O onward, the notification channel is registered before every post. Any failure
 * while building or posting is caught and only printed.
 */
package com.melredor.sdk.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;

import unnamed.ChannelFactory;
import unnamed.ChannelHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Messages that carry only a data payload are ignored.
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        // New registration tokens are passed to sendRegistrationToServer.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    public void sendNotification(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }
        try {
            String messageBody = remoteMessage.getNotification().getBody();

            String title = remoteMessage.getNotification().getTitle();
            // An empty or missing title is replaced by the "fcm_message" string resource, which
            // also serves as the channel name below.
            if (title == null || title.length() == 0) {
                title = getString(ResourceHelper.getIdentifier(this, "R.string.fcm_message"));
            }

            // If the SDK has no current context there is no activity to open, so no notification
            // is posted.
            if(MLSDK.getInstance().getContext() == null){
                return;
            }
            // The intent targets the class of the SDK's current activity, and CLEAR_TOP returns to
            // an existing instance instead of stacking a new one on top.
            Intent intent = new Intent(this, MLSDK.getInstance().getContext().getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;
            // From Android M the PendingIntent is created immutable; older releases use a one-shot
            // intent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
            String channelId = remoteMessage.getNotification().getChannelId();
            // An empty or missing channel id falls back to the "default_notification_channel_id"
            // string resource.
            if (channelId == null || channelId.length() == 0) {
                channelId = getString(ResourceHelper.getIdentifier(this, "R.string.default_notification_channel_id"));
            }
            LogUtil.d("推送color:" + remoteMessage.getNotification().getColor());
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(ResourceHelper.getIdentifier(this, "R.drawable.ic_stat_ic_notification"))
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Android O and later require a channel; it is built from the channel id, the title as
            // its name and default importance, and registered on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.init();
                NotificationChannel channel =
                        ChannelFactory.create(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 means each new notification replaces the one shown before.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            // Missing resources or a null notification payload end here and are only printed.
            e.printStackTrace();
        }
    }
}
