/*
 * After a guest login, UMLUser.logout reports success to the script and empties both the stored
 * refresh token and the ext_refreshToken cache. The next requestLogin therefore sends no AutoLogin
 * and opens SignUpActivity, and it is not refused for an uninitialized SDK.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameStart;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Logout clears the auto-login and tells the script; the next login opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logoutClearsAutoLogin() throws Exception {
        SdkServer server = SdkServer.start();
        Flow.guestLogin();
        assertTrue(Flow.prefs().getString("refreshToken", "").length() > 5);
        // Set here so the test can show that logout clears this cache too.
        MLSDK.getInstance().setCache("ext_refreshToken", "ext-token");
        // The game's logout call (AppActivity.requestSwitchLogin when the plugin offers no switchLogin).
        UMLUser.getInstance().logout();
        GameStart.settle();
        assertEquals("success", Flow.event("onEventSDKLogout"));
        // The default "x" shows that the key was set to empty, not removed.
        assertEquals("", Flow.prefs().getString("refreshToken", "x"));
        assertEquals("", MLSDK.getInstance().getCache("ext_refreshToken"));

        server.requests.clear();
        GameStart.run("requestLogin");
        assertNotEquals("sdkUnInit", Flow.event("onEventSDKLoginResult"));
        assertTrue(GameStart.top() instanceof SignUpActivity);
        assertFalse(server.requests.contains("/v2/User/AutoLogin"));
    }
}
