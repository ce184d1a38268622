/*
 * Walks through the domestic account login. An empty name and then an empty password are refused
 * on the screen before any request. A wrong password shows the server's message and stays on Login
 * with no result event, while the right one returns to the game with a result ending in the user
 * id. The stored name, encrypted password and bAutoLogin tick then let the next requestLogin log
 * in through AutoLogin without showing the screen.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.ml.utils.AESEncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Account login on Login; the kept ticks make the next requestLogin log in by itself. */
@RunWith(RobolectricTestRunner.class)
public class DomesticLoginTest {
    @Test
    public void accountLoginThenAutoLogin() throws Exception {
        SdkServer server = SdkServer.start();
        Domestic.start();
        String userId = Domestic.account("tom01", "pw0001");
        Domestic.run("requestLogin");
        assertTrue(GameStart.top() instanceof Login);

        // Cleared so that the check below proves the two incomplete attempts sent no Login
        // request.
        server.requests.clear();
        Domestic.run("click btn_login");
        assertEquals(Domestic.text("ml_tt_login_2"), Domestic.toast());
        Domestic.run("type edt_general_name tom01");
        Domestic.run("click btn_login");
        assertEquals(Domestic.text("ml_tt_login_8"), Domestic.toast());
        assertFalse(server.requests.contains("/v2/User/Login"));

        Domestic.run("type edt_psw wrong");
        Domestic.run("click btn_login");
        assertEquals("wrong user name or password", Domestic.toast());
        assertTrue(GameStart.top() instanceof Login);
        assertEquals(0, Domestic.count("onEventSDKLoginResult"));

        Domestic.run("type edt_psw pw0001");
        Domestic.run("click btn_login");
        assertTrue(GameStart.top() instanceof AppActivity);
        // The result argument ends with ";" and the user id returned at registration; the part
        // before it is not checked.
        assertTrue(Domestic.event("onEventSDKLoginResult").endsWith(";" + userId));
        assertEquals("tom01", Domestic.prefs().getString("username", ""));
        // The stored password decrypts with AESEncodeUtils to the typed one, yet it is not kept as
        // plain text.
        assertEquals("pw0001", AESEncodeUtils.dec(Domestic.prefs().getString("password", "")));
        assertNotEquals("pw0001", Domestic.prefs().getString("password", ""));
        assertTrue(Domestic.prefs().getBoolean("bAutoLogin", false));

        server.requests.clear();
        // This time no field is typed; the kept ticks alone must carry the login.
        Domestic.run("requestLogin");
        assertTrue(GameStart.top() instanceof AppActivity);
        assertTrue(server.requests.contains("/v2/User/AutoLogin"));
        // The second result event comes from AutoLogin alone.
        assertEquals(2, Domestic.count("onEventSDKLoginResult"));
        assertTrue(Domestic.event("onEventSDKLoginResult").endsWith(";" + userId));
    }
}
