/*
 * Covers the ping that login starts. A 301 answer opens the notice page, and a 302 answer to a
 * later ping shows a notice dialog. The first test steps the main looper clock to prove the
 * 180-second spacing. The second test feeds replies straight to http_Ping and reads the delay
 * nextPing schedules on the main looper.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.game.GameStart;
import com.melredor.NetMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import sdkserver.SdkServer;

/** The ping started by login; answer 301 opens the notice page, a later 302 the notice dialog. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {
    @Test
    public void pingOpensNoticePageThenNoticeDialog() throws Exception {
        SdkServer server = SdkServer.start();
        // Set before launch so that the first ping, sent at login, already gets the 301 answer.
        server.pingResult = 301;
        GameStart.launch();
        GameStart.run("requestLogin");
        assertEquals(NetMessageActivity.class, GameStart.top().getClass());
        assertEquals("https://localhost:8443/Info/notice", shadowOf(GameStart.webView()).getLastLoadedUrl());
        assertEquals("Notice", ((TextView) GameStart.view("ml_pay_title_tips")).getText().toString());
        // Page links: http stays in the page; a scheme no app takes goes back to the page's webViewErr.
        WebView page = GameStart.webView();
        // A false result means the WebView loads the http link itself.
        assertTrue(!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://localhost:8443/a"));
        // Makes starting an activity that nothing resolves fail, so the non-http link below finds
        // no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin:pay"));
        assertEquals("javascript:webViewErr(\"weixin:pay\")", shadowOf(page).getLastLoadedUrl());
        // The page's JavaScript bridge "Close" call leaves the notice page and returns to the game
        // activity.
        GameStart.run("js JavaBind openNativeFuc [\"Close\",\"\"]");
        assertTrue(GameStart.top().getClass().getName().endsWith("AppActivity"));
        GameStart.run("click btn_cancel"); // the guest-bind prompt, left under the page

        // Only the next ping sees this answer.
        server.pingResult = 302;
        // At 179 s after login only the first ping has gone out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        GameStart.settle();
        assertEquals(1, Collections.frequency(server.requests, "/v2/Ping"));
        // One more second reaches the 180 s interval, so the second ping is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameStart.settle();
        assertEquals(2, Collections.frequency(server.requests, "/v2/Ping"));
        AlertDialog notice = (AlertDialog) GameStart.dialog();
        assertTrue(GameStart.describeTop(), GameStart.describeTop().contains("[Notice, Server maintenance soon, OK]"));
        // Pressing OK dismisses the notice dialog.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameStart.settle();
        assertTrue(!notice.isShowing());
    }

    /** The next ping waits the reply's nextPing; none or bad text fall back to 3 minutes, sdkerror keeps it. */
    @Test
    public void pingIntervalFollowsReplies() {
        // A separate instance, not the singleton, so its ping interval starts from scratch.
        MLSDK sdk = new MLSDK();
        String[] replies = {"{\"result\":200,\"data\":{\"nextPing\":5000}}", "sdkerror:timeout",
                "{\"result\":200,\"data\":{}}", "{\"result\":200,\"data\":{\"nextPing\":7000}}", "not json"};
        // Trace: 5000 from the reply; sdkerror keeps 5000; no nextPing gives 180000; 7000 from the
        // reply; non-JSON gives 180000.
        long[] waits = {5000, 5000, 180000, 7000, 180000};
        for (int i = 0; i < replies.length; i++) {
            sdk.http_Ping(replies[i]);
            // Schedules the next ping on the main looper using the interval the last reply left.
            sdk.nextPing(false);
            // The due time minus the current uptime gives the scheduled delay.
            long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            assertEquals(replies[i], waits[i], due - SystemClock.uptimeMillis());
        }
    }
}
