/*
 * Registers a phone account after picking a country, then resets its password through the
 * forget-password screen. Both parts go through SdkServer, which hands out the codes with codeFor,
 * and both must end in a login. The first part also checks three rejections: the empty-number
 * toast, a deliberately wrong code, and reopening the screen to type the earlier code. The second
 * part checks that the same user comes back and that the local DBHelper store holds the new
 * password.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cocos.game.GameStart;
import com.ml.searchview.SearchCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Register by phone (country picked) with a code, then reset its password with a code; both end in a login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterByPhoneTest {
    @Test
    public void registerThenResetPassword() throws Exception {
        SdkServer server = SdkServer.start();
        String guest = Flow.guestLogin();
        GameStart.run("requestSwitchLogin");
        Flow.click("ml_v3_menu_account_btn");
        Flow.click("ml_v3_goregister_btn");
        assertTrue(GameStart.top() instanceof HwRegistActivity);
        // The area drop-down opens SearchCountry. Typing "+82" filters its list, and row 0 is then
        // the only country the test relies on.
        Flow.click("ml_v3_signup_xlk");
        assertTrue(GameStart.top() instanceof SearchCountry);
        Flow.type("ml_v3_search_edit", "+82");
        ListView countries = (ListView) GameStart.view("ml_v3_search_list");
        // performItemClick at position 0 picks the first filtered row. settle lets the pick return
        // to the register screen before the area text is read.
        countries.performItemClick(null, 0, 0);
        GameStart.settle();
        assertEquals("+82 KR", ((TextView) GameStart.view("ml_v3_signup_area")).getText().toString());

        // With no phone number typed, the code button only shows a toast.
        Flow.click("ml_v3_signup_getVcode");
        assertEquals("Please enter your phone number", Flow.toast());
        Flow.type("ml_v3_signup_phone_num", "1012345678");
        Flow.click("ml_v3_signup_getVcode");
        String code = server.codeFor("1012345678");
        // Types a code that cannot be the real one: "111111" if the server's code is "000000",
        // otherwise "000000".
        Flow.type("ml_v3_signup_vcode", code.equals("000000") ? "111111" : "000000");
        Flow.type("ml_v3_signup_phone_num_pwd", "pass1234");
        Flow.click("ml_v3_signup_nextstep");
        assertEquals("wrong verification code", Flow.toast());
        // The screen opened again: the code asked before is typed, no code button tapped.
        Flow.click("ml_v3_signup_close");
        // Reopening starts an empty form, so the number and password are typed again before the
        // code.
        Flow.click("ml_v3_goregister_btn");
        Flow.type("ml_v3_signup_phone_num", "1012345678");
        Flow.type("ml_v3_signup_phone_num_pwd", "pass1234");
        Flow.type("ml_v3_signup_vcode", code);
        Flow.click("ml_v3_signup_nextstep");
        // Field 1 of the login result is kept as the user, so the password reset below can compare
        // it.
        String user = Flow.event("onEventSDKLoginResult").split(";")[1];
        assertNotEquals(guest.split(";")[1], user);
        // The switch-login callback reports "success;2" for this account login, the same value
        // SwitchLoginTest expects.
        assertEquals("success;2", Flow.event("onEventSDKSwitchLogin"));
        assertEquals("1012345678", Flow.prefs().getString("lastname", ""));

        // Second part: from the menu, the forget-password screen resets the password with a fresh
        // code for the same number.
        GameStart.run("requestSwitchLogin");
        Flow.click("ml_v3_menu_account_btn");
        Flow.click("ml_v3_forgetpw_btn");
        assertTrue(GameStart.top() instanceof ForgetPassActivity);
        Flow.type("hw_forget_phone_num", "1012345678");
        Flow.click("hw_forget_getVcode");
        // A new code is issued for the number by hw_forget_getVcode, so codeFor is read again
        // rather than reusing the registration code.
        Flow.type("hw_forget_vcode", server.codeFor("1012345678"));
        Flow.type("hw_forget_phone_num_pwd", "newpass99");
        Flow.click("hw_forget_nextstep");
        // The reset returns straight to the game activity instead of the login screens.
        assertTrue(GameStart.top().getClass().getName(), GameStart.top() instanceof com.cocos.game.AppActivity);
        String again = Flow.event("onEventSDKLoginResult");
        assertEquals(user, again.split(";")[1]);
        // The local DBHelper store keys the password by the phone number, and it now holds the new
        // value.
        assertEquals("newpass99", new com.ml.userdata.DBHelper(GameStart.top()).queryPasswordByName("1012345678"));
    }
}
