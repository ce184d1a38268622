/*
 * On a first start, requestLogin registers a guest on SdkServer, reports "token;userId" and stores
 * a guest_ name and a refresh token. A second launch then logs in through AutoLogin with the same
 * user id but a different token, and sends no new Register. In between, the test checks that
 * HttpProxy.MapChangeUrlEncode writes no request value to standard output.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameStart;
import com.ml.utils.HttpProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import sdkserver.SdkServer;

/** The first requestLogin creates a guest on the server; the next start logs in by refresh token. */
@RunWith(RobolectricTestRunner.class)
public class GuestFirstLoginTest {
    @Test
    public void guestThenAutoLogin() throws Exception {
        SdkServer server = SdkServer.start();
        String first = Flow.guestLogin();
        // The message argument prints the actual result if the pattern does not match.
        assertTrue(first, first.matches("\\w+;\\d+"));
        assertTrue(server.requests.contains("/v2/User/Register"));
        assertTrue(Flow.prefs().getString("guest_Username", "").startsWith("guest_"));
        assertTrue(Flow.prefs().getString("refreshToken", "").length() > 5);
        // A request's values stay out of the log.
        PrintStream console = System.out;
        // System.out is swapped for a buffer and restored in finally, so a failing assertion
        // cannot leave the console redirected.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // The space is encoded as "+", in form style.
            assertEquals("password=pw+1", HttpProxy.MapChangeUrlEncode(Collections.singletonMap("password", "pw 1")));
        } finally {
            System.setOut(console);
        }
        // Nothing printed may contain the value; this is checked on its "pw" prefix.
        assertFalse(printed.toString(), printed.toString().contains("pw"));

        server.requests.clear();
        GameStart.launch();
        GameStart.run("requestLogin");
        String second = Flow.event("onEventSDKLoginResult");
        assertTrue(server.requests.toString(), server.requests.contains("/v2/User/AutoLogin"));
        assertFalse(server.requests.contains("/v2/User/Register"));
        // The user id after the semicolon is the same, but the whole string differs, so a new
        // token was issued.
        assertEquals(first.split(";")[1], second.split(";")[1]);
        assertNotEquals(first, second);
    }
}
