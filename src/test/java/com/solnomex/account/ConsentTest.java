/*
 * With init flag 0x400 from SdkServer, requestLogin shows ServiceFirstActivity before any account
 * work is done. The test opens the agreement page from there and closes it again. It then agrees
 * and expects SignUpActivity, with three consent flags stored in the AccountMsg preferences.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Init flag 0x400 puts the consent screen before login; its agreement page; agreeing opens the login menu. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void consentBeforeLogin() throws Exception {
        SdkServer server = SdkServer.start();
        // Set before launch so that the SDK's init reply carries it.
        server.initFlag = 0x400;
        GameStart.launch();
        GameStart.run("requestLogin");
        assertTrue(GameStart.top() instanceof ServiceFirstActivity);
        // No guest account is created while consent is still pending.
        assertFalse(server.requests.contains("/v2/User/Register"));

        Flow.click("hw_service_first_go_fw");
        assertTrue(GameStart.top() instanceof ServiceActivity);
        // The agreement URL is built from the local server's base and carries the channel id and
        // bar parameters.
        assertEquals("https://localhost:8443/v3/uc/agreement?channelId=1033&bar=0",
                shadowOf(((ServiceActivity) GameStart.top()).contentWebView).getLastLoadedUrl());
        // Closing the notice returns to the consent screen, not to the game.
        Flow.click("hw_ml_notice_exit");
        assertTrue(GameStart.top() instanceof ServiceFirstActivity);

        Flow.click("btn_service_first_agree");
        assertTrue(GameStart.top() instanceof SignUpActivity);
        assertTrue(Flow.prefs().getBoolean("fwService", false) && Flow.prefs().getBoolean("praService", false));
        assertTrue(Flow.prefs().getBoolean("service", false));
    }
}
