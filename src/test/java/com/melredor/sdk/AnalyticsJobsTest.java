/*
 * Drives the game through launch, login and a series of summitExtraData JSON messages against a
 * local SDK server, then checks what each step produces. The Adjust event list, the Firebase
 * analytics events and the messaging topics are static lists that fill up over the whole test, so
 * each assertion looks for its entry among everything recorded so far. The order matters: the
 * server starts before launch, and login comes before the role events that need a logged-in
 * player.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/** The Adjust and Firebase events that the game's login and extra data cause (SolnoMexSDK, AnalyticUtil). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Returns the tracked Adjust events as their toString forms, so an event with revenue shows as
     * "token revenue currency".
     */
    private static List<String> adjust() {
        List<String> tokens = new ArrayList<>();
        // Events can be added from other threads, so the list is copied while holding its own lock
        // rather than iterated directly.
        synchronized (Adjust.trackedEvents) {
            for (Object event : Adjust.trackedEvents) {
                tokens.add(event.toString());
            }
        }
        return tokens;
    }

    private static void extra(String json) throws Exception {
        // Sends one game command whose argument is the raw JSON, as the game's summitExtraData
        // bridge would receive it.
        GameStart.run("summitExtraData " + json);
    }

    @Test
    public void loginAndGameDataAreTracked() throws Exception {
        // The server must be up before launch so that the SDK's startup requests have something to
        // reach.
        SdkServer server = SdkServer.start();
        GameStart.launch();
        // Launch alone tracks exactly one event, so this checks the whole list rather than just
        // containment.
        assertEquals("[fop001]", adjust().toString());
        GameStart.run("requestLogin");
        // A first login tracks both a login event and a register event.
        assertTrue(adjust().contains("lgn001"));
        assertTrue(FirebaseAnalytics.events.contains("login {method=login}"));
        assertTrue(adjust().contains("reg001"));
        assertTrue(FirebaseAnalytics.events.contains("sign_up {method=register}"));

        extra("{\"eventName\":\"createRole\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"1\",\"roleLevel\":\"1\"}");
        assertTrue(adjust().contains("crr001"));
        assertTrue(FirebaseAnalytics.events.contains("create_role {}"));
        extra("{\"eventName\":\"upgrade\",\"roleId\":\"r1\",\"roleLevel\":\"2\"}");
        assertTrue(adjust().contains("upg001"));
        extra("{\"eventName\":\"adJust\",\"eventToken\":\"tok123\",\"revenue\":\"1.5\",\"currency\":\"USD\"}");
        assertTrue(adjust().contains("tok123 1.5 USD"));
        extra("{\"eventName\":\"Firebase\",\"logEvent\":\"level_up\",\"value\":\"3\",\"level\":\"2\"}");
        // The "value" field arrives as text "3" and is logged as the number 3.0, while "level"
        // stays "2".
        assertTrue(FirebaseAnalytics.events.contains("level_up {level=2, value=3.0}"));
        // Copies of the events the SDK logs itself are dropped.
        extra("{\"eventName\":\"Firebase\",\"logEvent\":\"login\"}");
        // A game-sent "login" is a copy of an event the SDK already logs, so the count of login
        // events stays at 1.
        assertEquals(1, FirebaseAnalytics.events.stream().filter(e -> e.startsWith("login ")).count());

        // Launch subscribes to a topic without any message from the game; each topic name carries
        // the suffix "1001", so "news" becomes "news1001".
        assertTrue(FirebaseMessaging.topics.contains("game1001"));
        extra("{\"eventName\":\"subscribeToTopic\",\"topic\":\"news\"}");
        assertTrue(FirebaseMessaging.topics.contains("news1001"));
        extra("{\"eventName\":\"unsubscribeFromTopic\",\"topic\":\"news\"}");
        assertFalse(FirebaseMessaging.topics.contains("news1001"));

        // Entering the game reports the FCM token (from a thread of its own).
        extra("{\"eventName\":\"enterGame\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"1\",\"roleLevel\":\"2\"}");
        // Polls up to 50 times at 100 ms, about 5 s in all, because the token report runs on its
        // own thread and may arrive late.
        for (int i = 0; i < 50 && !server.requests.contains("/v2/User/updateDeviceToken"); i++) {
            Thread.sleep(100);
        }
        assertTrue(server.requests.contains("/v2/User/updateDeviceToken"));

        // googleFiveStar opens the store page (read before the start's settle drops the started intent).
        Activity game = MLSDK.getInstance().getContext();
        AppActivity.summitExtraData("{\"eventName\":\"googleFiveStar\"}");
        // Runs the work posted to the main looper so the store intent is actually started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads and consumes the next started intent from the game activity's shadow.
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cocos.game", store.getDataString());
    }
}
