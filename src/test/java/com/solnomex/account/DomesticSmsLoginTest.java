/*
 * Logs in by phone number and SMS code on SmsLogin against SdkServer. Getting a code needs a
 * number and submitting needs a code. A wrong code keeps the screen open, and the right one
 * returns to the game and stores loginType phone with bAutoLogin ticked.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** SMS-code login on SmsLogin, reached from Login. */
@RunWith(RobolectricTestRunner.class)
public class DomesticSmsLoginTest {
    @Test
    public void smsCodeLogin() throws Exception {
        SdkServer server = SdkServer.start();
        Domestic.start();
        Domestic.run("requestLogin");
        Domestic.run("click btn_phong_login");
        assertTrue(GameStart.top() instanceof SmsLogin);
        Domestic.run("click sms_btn_getVcode");
        assertEquals(Domestic.text("ml_tt_login_12"), Domestic.toast());

        Domestic.run("type edt_sms_username 13900000001");
        Domestic.run("click sms_btn_getVcode");
        String code = server.codeFor("13900000001");
        assertNotNull(code);
        // The button leaves its get-code text once the countdown starts.
        assertNotEquals(Domestic.text("ml_tt_get_vercode"), Domestic.field("sms_btn_getVcode"));
        Domestic.run("click btn_sms_submit");
        // Submitting with no code typed is refused on the screen, before any request.
        assertEquals(Domestic.text("ml_tt_login_11"), Domestic.toast());

        // The prefix "x" makes the code wrong for sure.
        Domestic.run("type edt_sms_vcode x" + code);
        Domestic.run("click btn_sms_submit");
        assertEquals("wrong verification code", Domestic.toast());
        assertTrue(GameStart.top() instanceof SmsLogin);

        Domestic.run("type edt_sms_vcode " + code);
        Domestic.run("click btn_sms_submit");
        assertTrue(GameStart.top() instanceof AppActivity);
        assertNotNull(Domestic.event("onEventSDKLoginResult"));
        // The login type stored here is what a later auto-login decision reads.
        assertEquals("phone", Domestic.prefs().getString("loginType", ""));
        assertTrue(Domestic.prefs().getBoolean("bAutoLogin", false));
    }
}
