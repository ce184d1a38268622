/*
 * Checks the overseas login when SdkServer refuses the stored refresh token. requestLogin tries
 * AutoLogin but does not fall back to creating a guest through Register. It shows SignUpActivity
 * and leaves HWGame.isAutoLogining false, so the next login is not blocked.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Rule: an auto-login the server refuses opens the login menu and does not block the next login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginExpiredTest {
    @Test
    public void refusedRefreshTokenOpensMenu() throws Exception {
        SdkServer server = SdkServer.start();
        GameStart.launch();
        // Written after launch because Flow.prefs reads through the top activity; commit writes
        // synchronously, so the token is in place before requestLogin reads it.
        Flow.prefs().edit().putString("refreshToken", "expired-token").commit();
        GameStart.run("requestLogin");
        assertTrue(server.requests.contains("/v2/User/AutoLogin"));
        assertFalse(server.requests.contains("/v2/User/Register"));
        assertTrue(GameStart.top() instanceof SignUpActivity);
        assertFalse(HWGame.isAutoLogining);
    }
}
