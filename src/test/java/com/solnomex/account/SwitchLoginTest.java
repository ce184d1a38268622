/*
 * Uses the guest credentials saved in the preferences to log in to the same account from the
 * switch-login menu. Before that it checks, in order, the failed TwitterSDK sign-in toast, the
 * terms checkbox, the empty-account dialog, the six-character password rule and a wrong password.
 * After the login it checks that the password is kept AES-encoded in both the preferences and the
 * users table. It then reopens the menu and expects the fields prefilled and one saved account
 * listed.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.game.GameStart;
import com.ml.userdata.DBHelper;
import com.ml.utils.AESEncodeUtils;
import com.solnomex.u8sdk.manlingsdk.TwitterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** requestSwitchLogin opens the login menu; a failed Twitter sign-in; account login with its checks; saved accounts listed, their passwords kept encoded. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLoginTest {
    @Test
    public void accountLoginFromMenu() throws Exception {
        String guest = Flow.guestLogin();
        // The guest's name and password come from the preferences written by the guest login, so
        // the account login below targets the same user.
        String name = Flow.prefs().getString("guest_Username", "");
        String password = Flow.prefs().getString("guest_Password", "");
        GameStart.run("requestSwitchLogin");
        assertTrue(GameStart.top() instanceof SignUpActivity);
        // A Twitter sign-in that fails (the stand-in's always does) is reported as a failed login.
        SignUpActivity menu = (SignUpActivity) GameStart.top();
        // The listener must be given to initLoginSDK before login, so that the failure reaches the
        // menu activity and shows its toast.
        TwitterSDK.getInstance().initLoginSDK(menu, menu.signInListener);
        TwitterSDK.getInstance().login(menu);
        GameStart.settle();
        assertEquals("登录失败", Flow.toast());
        Flow.click("ml_v3_menu_account_btn");
        assertTrue(GameStart.top() instanceof BindLoginActivity);

        // The terms checkbox is checked first: even with empty fields the only feedback is the
        // terms toast.
        Flow.click("ml_v3_login_sure_btn");
        assertEquals("Please agree to the Terms of Service first", Flow.toast());
        Flow.click("ml_v3_service_select_btn");
        Flow.click("ml_v3_login_sure_btn");
        // An empty account name is reported in a dialog rather than a toast; describeTop includes
        // the dialog text, and the dialog must be dismissed before typing.
        assertTrue(GameStart.describeTop(), GameStart.describeTop().contains("Please enter your account"));
        GameStart.dialog().dismiss();
        Flow.type("ml_v3_edit_account", name);
        // "abc" has 3 characters, below the 6-character minimum, so the length dialog appears
        // before any server call.
        Flow.type("ml_v3_edit_password", "abc");
        Flow.click("ml_v3_login_sure_btn");
        assertTrue(GameStart.describeTop().contains("The password needs at least 6 characters"));
        GameStart.dialog().dismiss();
        // "wrong12" has 7 characters, so it passes the length rule; the server then rejects it and
        // the login screen stays on top.
        Flow.type("ml_v3_edit_password", "wrong12");
        Flow.click("ml_v3_login_sure_btn");
        assertEquals("wrong user name or password", Flow.toast());
        assertTrue(GameStart.top() instanceof BindLoginActivity);

        Flow.type("ml_v3_edit_password", password);
        Flow.click("ml_v3_login_sure_btn");
        assertEquals("success;2", Flow.event("onEventSDKSwitchLogin"));
        String login = Flow.event("onEventSDKLoginResult");
        // The new login string differs from the guest's, yet field 1 (the user) is the same: the
        // same account, reached by name and password.
        assertTrue(!login.equals(guest));
        assertEquals(guest.split(";")[1], login.split(";")[1]);
        // Decoding the stored value with AESEncodeUtils.dec gives the plain password, while the
        // raw stored string differs from it.
        assertEquals(password, AESEncodeUtils.dec(Flow.prefs().getString("password", "")));
        assertNotEquals(password, Flow.prefs().getString("password", ""));
        // The users table is read directly; its first row must hold the same encoded password as
        // the preferences.
        Cursor row = new DBHelper(GameStart.top()).getReadableDatabase().rawQuery("SELECT password FROM users", null);
        assertTrue(row.moveToFirst());
        assertEquals(password, AESEncodeUtils.dec(row.getString(0)));
        assertNotEquals(password, row.getString(0));
        row.close();

        // A dialog may still be open after the login, and it would block the menu opened next.
        if (GameStart.dialog() != null) {
            GameStart.dialog().dismiss();
        }
        GameStart.run("requestSwitchLogin");
        Flow.click("ml_v3_menu_account_btn");
        // Reopening the account login fills both fields from the last successful login.
        assertEquals(name, ((TextView) GameStart.view("ml_v3_edit_account")).getText().toString());
        assertEquals(password, ((TextView) GameStart.view("ml_v3_edit_password")).getText().toString());
        // ml_v3_push_btn opens the saved-account list; one login so far gives exactly one child, a
        // TextView with the name.
        Flow.click("ml_v3_push_btn");
        LinearLayout saved = (LinearLayout) GameStart.view("hw_yy_account_layout");
        assertEquals(1, saved.getChildCount());
        assertEquals(name, ((TextView) saved.getChildAt(0)).getText().toString());
    }
}
