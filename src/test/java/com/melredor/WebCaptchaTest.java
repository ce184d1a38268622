/*
 * Opens the captcha WebCustomDiaLog through robotCaptcha and answers it by calling the page's
 * mlcore.captchaCall. The onEventRobotCaptcha payload is checked for a success, a non-JSON answer
 * and an empty answer. The test then simulates load errors on the captcha WebView to check the
 * retry page, the reload limit and the page becoming visible again, and finally how links are
 * routed.
 */
package com.melredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** robotCaptcha opens the captcha page; mlcore.captchaCall answers onEventRobotCaptcha. */
@RunWith(RobolectricTestRunner.class)
public class WebCaptchaTest {
    /**
     * %s takes the event id; accessToken is expected empty because this test never logs in.
     */
    private static final String URL = "https://localhost:8443/v2/captcha/1033?eventId=%s&roleId=r1&roleName=Hero"
            + "&serverName=S5&accessToken=&serverId=5";

    /**
     * Returns the payload of the newest bridge event. For example, the answer ok:{"ticket":"t1"}
     * for e1 gives success;e1;{"ticket":"t1"}: the status, the event id, then the JSON that
     * followed "ok:".
     */
    private static String answer(String eventId, String pageText) throws Exception {
        GameStart.run("robotCaptcha [\"r1\",\"Hero\",5,\"S5\",\"" + eventId + "\"]");
        assertTrue(GameStart.dialog() instanceof WebCustomDiaLog);
        assertEquals(String.format(URL, eventId), shadowOf(GameStart.webView()).getLastLoadedUrl());
        GameStart.run("js mlcore captchaCall " + pageText);
        assertNull(GameStart.dialog());
        List<String[]> events = JsbBridgeWrapper.getInstance().events;
        assertEquals("onEventRobotCaptcha", events.get(events.size() - 1)[0]);
        return events.get(events.size() - 1)[1];
    }

    @Test
    public void captchaAnswersSuccessFailAndEmpty() throws Exception {
        GameStart.launch();
        assertEquals("success;e1;{\"ticket\":\"t1\"}", answer("e1", "[\"ok:{\\\"ticket\\\":\\\"t1\\\"}\"]"));
        assertEquals("fail;e2;-1", answer("e2", "[\"no json\"]"));
        // Non-JSON text maps to code -1 and an empty string to code -2.
        assertEquals("fail;e3;-2", answer("e3", "[\"\"]"));

        // A failed page shows the retry page; mlcore.reload loads the captcha again (once per second).
        GameStart.run("robotCaptcha [\"r1\",\"Hero\",5,\"S5\",\"e4\"]");
        WebView page = GameStart.webView();
        String url = String.format(URL, "e4");
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "down", url);
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("mlcore.reload()"));

        GameStart.run("js mlcore reload");
        assertEquals(url, page.getOriginalUrl());
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "down", url);
        GameStart.run("js mlcore reload");
        assertEquals("", page.getOriginalUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // The main looper is advanced by 600 ms so that whatever onPageFinished scheduled runs
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, page.getVisibility());

        // Links: http stays in the dialog, another scheme goes to an outside app.
        assertTrue(!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays:pay"));
        assertEquals("alipays:pay", shadowOf(GameStart.top()).getNextStartedActivity().getDataString());
    }
}
