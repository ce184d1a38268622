/*
 * Covers password recovery and change on the domestic screens against SdkServer. FindPassword
 * needs a user name before it asks for a code, and it sends only one SendCode request while its
 * 60-second countdown runs. It refuses a wrong code and returns to Login on success, and the
 * countdown is still running when the screen is opened again. MotifyPassword then needs the
 * current password, so the old one fails and the recovered one works, and the final password logs
 * in as the same user id.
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

import java.util.Collections;

import sdkserver.SdkServer;

/** Jobs: find a password by code on FindPassword (60 s resend countdown), change it on MotifyPassword. */
@RunWith(RobolectricTestRunner.class)
public class DomesticPasswordTest {
    @Test
    public void findThenChangePassword() throws Exception {
        SdkServer server = SdkServer.start();
        Domestic.start();
        String userId = Domestic.account("ann01", "old001");
        Domestic.run("requestLogin");
        Domestic.run("click btn_forgetmm");
        assertTrue(GameStart.top() instanceof FindPassword);
        Domestic.run("click btn_getVcode");
        assertEquals(Domestic.text("ml_tt_login_12"), Domestic.toast());

        Domestic.run("type edt_retrieve_username ann01");
        Domestic.run("click btn_getVcode");
        // codeFor reads back the code the server issued for that name.
        String code = server.codeFor("ann01");
        assertNotNull(code);
        // Every non-digit is stripped from the button text to get the seconds left; a label with
        // 59 in it gives 59. The lower bound of 55 allows for the time the script steps took.
        int left = Integer.parseInt(Domestic.field("btn_getVcode").replaceAll("\\D", ""));
        assertTrue(left > 55 && left <= 60);
        // A click during the countdown must not send another code, so SendCode appears exactly
        // once.
        Domestic.run("click btn_getVcode");
        assertEquals(1, Collections.frequency(server.requests, "/v2/User/SendCode"));

        Domestic.run("type edt_retrieve_pw new002");
        // The prefix "x" turns the real code into one that is certain to be wrong.
        Domestic.run("type edt_pw_vcode x" + code);
        Domestic.run("click btn_retrieve_submit");
        assertEquals("wrong verification code", Domestic.toast());
        Domestic.run("type edt_pw_vcode " + code);
        Domestic.run("click btn_retrieve_submit");
        assertTrue(GameStart.top() instanceof Login);
        assertEquals(Domestic.text("ml_tt_login_20"), Domestic.toast());

        // The countdown goes on when the screen is opened again.
        Domestic.run("click btn_forgetmm");
        // The button shows a countdown rather than its plain get-code text, so the timer outlives
        // the screen.
        assertNotEquals(Domestic.text("ml_tt_get_vercode"), Domestic.field("btn_getVcode"));
        Domestic.run("click btn_find_pw");
        assertTrue(GameStart.top() instanceof MotifyPassword);
        Domestic.run("type edt_setting_username ann01");
        // The first password is no longer valid after the recovery.
        Domestic.run("type edt_setting_oldpw old001");
        Domestic.run("type edt_setting_newpw new003");
        Domestic.run("click btn_setting_submit");
        assertEquals("wrong user name or password", Domestic.toast());
        Domestic.run("type edt_setting_oldpw new002");
        Domestic.run("click btn_setting_submit");
        assertTrue(GameStart.top() instanceof Login);

        Domestic.run("type edt_general_name ann01");
        Domestic.run("type edt_psw new003");
        Domestic.run("click btn_login");
        assertTrue(GameStart.top() instanceof AppActivity);
        assertTrue(Domestic.event("onEventSDKLoginResult").endsWith(";" + userId));
    }
}
