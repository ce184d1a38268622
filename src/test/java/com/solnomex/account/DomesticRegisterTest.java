/*
 * Registers on GeneralRegist with the prefilled name (one capital letter, then digits) and
 * six-digit password. It expects a login result, a toast and a save dialog, whose OK writes one
 * picture under MLUserPic on external storage. Because auto-login was unticked first through
 * btn_select2, the next requestLogin shows Login filled with the saved name and password instead
 * of logging in. Registering that name again fails with the server's message.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Register on GeneralRegist with the generated name and password, logged in, the save dialog
 * saving the picture; with auto-login unticked the next requestLogin shows the remembered account.
 * The picture is decoded again by MediaStore, which needs Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DomesticRegisterTest {
    @Test
    public void registerThenLoggedIn() throws Exception {
        Domestic.start();
        Domestic.run("requestLogin");
        // flag2 is cleared before registering, and the account later ends with bAutoLogin off.
        Domestic.run("click btn_select2");
        assertFalse(Domestic.prefs().getBoolean("flag2", true));
        Domestic.run("click btn_toregist");
        assertTrue(GameStart.top() instanceof GeneralRegist);
        // The fields are read before submitting because the screen fills them in itself.
        String name = Domestic.field("edt_general_name");
        String password = Domestic.field("edt_general_pw");
        assertTrue(name.matches("[A-Z]\\d+") && password.matches("\\d{6}"));

        Domestic.run("click btn_general_reg");
        assertNotNull(Domestic.event("onEventSDKLoginResult"));
        assertEquals(Domestic.text("ml_tt_login_4"), Domestic.toast());
        assertNotNull(GameStart.dialog());
        Domestic.run("click btn_ok");
        assertNull(GameStart.dialog());
        assertTrue(GameStart.top() instanceof AppActivity);
        // Exactly one file, so the OK click saved the picture once.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "MLUserPic").list().length);
        assertFalse(Domestic.prefs().getBoolean("bAutoLogin", true));

        Domestic.run("requestLogin");
        assertTrue(GameStart.top() instanceof Login);
        assertEquals(name, Domestic.field("edt_general_name"));
        // The password appears in the field, so it was remembered even with auto-login off.
        assertEquals(password, Domestic.field("edt_psw"));

        Domestic.run("click btn_toregist");
        Domestic.run("type edt_general_name " + name);
        Domestic.run("click btn_general_reg");
        assertEquals("user name already taken", Domestic.toast());
        assertTrue(GameStart.top() instanceof GeneralRegist);
    }
}
