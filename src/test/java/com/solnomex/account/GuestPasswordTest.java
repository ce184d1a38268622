/*
 * Logs in as a guest and opens the guest password screen through requestSwitchLogin. It checks the
 * rules the screen applies before saving a password. The shown ID is then stored AES-encrypted as
 * the username. Logging in with it and the new password on GuestLoginActivity yields a user id
 * different from the first guest's.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cocos.game.GameStart;
import com.ml.utils.AESEncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guest account screen shows an ID and sets its password (6-12 letters/digits, both equal); the ID then logs in. */
@RunWith(RobolectricTestRunner.class)
public class GuestPasswordTest {
    /**
     * Types both fields and submits; only the click waits out the double-tap guard.
     */
    void setPassword(String password, String confirm) throws Exception {
        Flow.type("ml_v3_fastlogin_mm_ext", password);
        Flow.type("ml_v3_fastlogin_mm_ext_sure", confirm);
        Flow.click("ml_v3_v_fastlogin_sure_btn");
    }

    @Test
    public void setPasswordThenLoginById() throws Exception {
        String guest = Flow.guestLogin();
        GameStart.run("requestSwitchLogin");
        Flow.click("ml_v3_menu_guestpw_btn");
        assertTrue(GameStart.top() instanceof PassWordSetActivity);
        String id = ((TextView) GameStart.view("ml_v3_fastlogin_accountid_ext")).getText().toString();
        assertTrue(id, id.matches("[A-Z]\\d+"));

        String rule = "Enter a password of 6 to 12 letters or digits";
        // Five characters, thirteen, an underscore, and a confirmation of the wrong length all
        // give the rule message; the last case shows that a confirmation breaking the length rule
        // is reported as the rule, not as a mismatch.
        setPassword("abc12", "abc12");
        assertEquals(rule, Flow.toast());
        setPassword("abcdef1234567", "abcdef1234567");
        assertEquals(rule, Flow.toast());
        setPassword("abc_123", "abc_123");
        assertEquals(rule, Flow.toast());
        setPassword("abc123", "abc12");
        assertEquals(rule, Flow.toast());
        // Only when both entries are valid but differ does the mismatch message appear.
        setPassword("abc123", "abc124");
        assertEquals("The two passwords are not the same", Flow.toast());
        setPassword("abc123", "abc123");
        assertEquals("Password set", Flow.toast());
        assertEquals(id, AESEncodeUtils.dec(Flow.prefs().getString("username", "")));

        Flow.click("ml_v3_close_login");
        Flow.click("ml_v3_menu_accountid_btn");
        assertTrue(GameStart.top() instanceof GuestLoginActivity);
        Flow.type("hw_fastlogin_accountid_ext", id);
        Flow.type("hw_fastlogin_mm_ext", "abc123");
        Flow.click("ml_hw_v_fastlogin_sure_btn");
        // describeTop also serves as the failure message; the description of the top must mention
        // the logged-in state.
        assertTrue(GameStart.describeTop(), GameStart.describeTop().contains("Logged in"));
        assertNotEquals(guest.split(";")[1], Flow.event("onEventSDKLoginResult").split(";")[1]);
    }
}
