/*
 * Starts from a guest login, opens the switch-login menu and goes to the email sign-up screen. It
 * asks for a code and checks that the button then counts down and that a second tap issues no new
 * code. It submits that code with a password and expects a login result for a different user than
 * the guest, with the email stored as lastname.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Register by email with a code (one code per countdown), replayed as a login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterByEmailTest {
    @Test
    public void registerByEmail() throws Exception {
        // guestLogin returns the login result string; field 1, after splitting on ';', is the user
        // value compared with the new login at the end.
        String guest = Flow.guestLogin();
        GameStart.run("requestSwitchLogin");
        Flow.click("ml_v3_menu_account_btn");
        Flow.click("ml_v3_goregister_btn");
        Flow.click("ml_v3_signup_email");
        Flow.type("ml_v3_signup_email_num", "mia@example.com");
        Flow.click("ml_v3_sign_email_getVcode");
        // codeFor reads, from the server side, the code issued for this address, so the test can
        // type it without a mailbox.
        String code = SdkServer.start().codeFor("mia@example.com");
        // One code per 60 s: the button counts down and a second tap sends nothing.
        assertTrue(((TextView) GameStart.view("ml_v3_sign_email_getVcode")).getText().toString().startsWith("Resend ("));
        Flow.click("ml_v3_sign_email_getVcode");
        // Because the code for the address is unchanged, the second tap during the countdown sent
        // nothing.
        assertEquals(code, SdkServer.start().codeFor("mia@example.com"));
        Flow.type("ml_v3_signup_email_vcode", code);
        Flow.type("ml_v3_signup_email_pwd", "mail1234");
        Flow.click("ml_v3_email_nextstep");
        String login = Flow.event("onEventSDKLoginResult");
        // A different field 1 means the registration created a new user rather than keeping the
        // guest.
        assertNotEquals(guest.split(";")[1], login.split(";")[1]);
        assertEquals("mia@example.com", Flow.prefs().getString("lastname", ""));
    }
}
