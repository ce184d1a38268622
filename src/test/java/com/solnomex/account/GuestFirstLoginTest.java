package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdkserver.SdkServer;

/** Job: the first requestLogin creates a guest on the server; the next start logs in by refresh token. */
@RunWith(RobolectricTestRunner.class)
public class GuestFirstLoginTest {
    static String lastLogin() {
        List<String[]> events = JsbBridgeWrapper.getInstance().events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i)[0].equals("onEventSDKLoginResult")) {
                return events.get(i)[1];
            }
        }
        return null;
    }

    @Test
    public void guestThenAutoLogin() throws Exception {
        SdkServer server = SdkServer.start();
        GameStart.launch();
        GameStart.run("requestLogin");
        String first = lastLogin();
        assertTrue(first, first.matches("\\w+;\\d+"));
        SharedPreferences prefs = GameStart.top().getSharedPreferences("AccountMsg", 0);
        assertTrue(prefs.getString("guest_Username", "").startsWith("guest_"));
        assertTrue(server.requests.contains("/v2/User/Register"));
        assertTrue(prefs.getString("refreshToken", "").length() > 5);

        server.requests.clear();
        GameStart.launch();
        GameStart.run("requestLogin");
        String second = lastLogin();
        assertTrue(server.requests.toString(), server.requests.contains("/v2/User/AutoLogin"));
        assertTrue(!server.requests.contains("/v2/User/Register"));
        assertEquals(first.split(";")[1], second.split(";")[1]);
        assertTrue(!first.equals(second));
    }
}
