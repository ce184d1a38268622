/*
 * Shows that MyFirebaseMessagingService posts a local notification for a push message only when
 * the message has a notification part and a game activity exists. The notification's tap intent
 * reopens the game activity. The NotificationManager shadow counts everything posted, so each
 * assertion checks how many notifications have been posted so far.
 */
package com.melredor.sdk.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;

/** A push message with a notification is shown as a local notification that reopens the game. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void notificationMessageIsShownAndReopensTheGame() throws Exception {
        // Shadow of the system notification manager, used to count and read posted notifications.
        ShadowNotificationManager shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Creates the service and runs its onCreate.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A notification part with no title and body "Gift ready".
        RemoteMessage message = new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification(null, "Gift ready", null, null));
        // No game screen yet: nothing to reopen, nothing shown.
        service.onMessageReceived(message);
        // Before launch there is no game activity, so the message is dropped.
        assertEquals(0, shown.size());

        GameStart.launch();
        // A message without a notification part posts nothing even with the game running.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), null));
        assertEquals(0, shown.size());
        service.onMessageReceived(message);
        assertEquals(1, shown.size());
        Notification notification = shown.getAllNotifications().get(0);
        // The title is null in the message, so the fixed "New message" is shown.
        assertEquals("New message", shadowOf(notification).getContentTitle().toString());
        assertEquals("Gift ready", shadowOf(notification).getContentText().toString());
        assertEquals("fcm_default_channel", notification.getChannelId());
        // The saved intent inside the PendingIntent names AppActivity as its target.
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), reopen.getComponent().getClassName());
    }
}
