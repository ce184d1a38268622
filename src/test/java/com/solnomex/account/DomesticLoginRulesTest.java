/*
 * Checks three rules of the domestic Login screen in one session. A stale refresh token with
 * auto-login ticked is tried on AutoLogin and, once refused, leaves Login open. Clicking
 * btn_select1 clears both flag2 and bAutoLogin, after which a login stores an empty password and
 * the next Login shows an empty password field. A stored loginType of weixin stops the AutoLogin
 * request and turns bAutoLogin off.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Rules of MelreDor.Login and the Login ticks: an expired auto-login falls back to the Login screen;
 * unticking "remember" also unticks auto-login and keeps no password; a WeChat login type turns
 * auto-login off.
 */
@RunWith(RobolectricTestRunner.class)
public class DomesticLoginRulesTest {
    @Test
    public void autoLoginAndTicks() throws Exception {
        SdkServer server = SdkServer.start();
        Domestic.start();
        Domestic.account("lee01", "pw0001");
        // Both ticks are set, so only the refused token can stop the auto-login.
        Domestic.prefs().edit().putBoolean("bAutoLogin", true).putBoolean("flag2", true)
                .putString("refreshToken", "stale").commit();
        Domestic.run("requestLogin");
        assertTrue(server.requests.contains("/v2/User/AutoLogin"));
        assertTrue(GameStart.top() instanceof Login);

        // One click clears flag2 and also bAutoLogin in the stored preferences, before any login
        // happens.
        Domestic.run("click btn_select1");
        assertFalse(Domestic.prefs().getBoolean("flag2", true));
        assertFalse(Domestic.prefs().getBoolean("bAutoLogin", true));
        Domestic.run("type edt_general_name lee01");
        Domestic.run("type edt_psw pw0001");
        Domestic.run("click btn_login");
        assertTrue(GameStart.top() instanceof AppActivity);
        // The default "x" tells a stored empty string apart from a missing key.
        assertEquals("", Domestic.prefs().getString("password", "x"));
        Domestic.run("requestLogin");
        assertEquals("", Domestic.field("edt_psw"));
        Domestic.run("type edt_general_name lee01");
        Domestic.run("type edt_psw pw0001");
        Domestic.run("click btn_login");
        // Both logins so far went through the Login screen.
        assertEquals(2, Domestic.count("onEventSDKLoginResult"));

        Domestic.prefs().edit().putBoolean("bAutoLogin", true).putBoolean("flag2", true)
                .putString("loginType", "weixin").commit();
        server.requests.clear();
        Domestic.run("requestLogin");
        assertFalse(server.requests.contains("/v2/User/AutoLogin"));
        assertTrue(GameStart.top() instanceof Login);
        assertFalse(Domestic.prefs().getBoolean("bAutoLogin", true));
    }
}
