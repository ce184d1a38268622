package com.solnomex.account;

import android.content.SharedPreferences;

import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Steps shared by the overseas login tests: a player's taps (past the 500 ms double-tap guard) and what they read. */
final class Flow {
    static void click(String id) throws Exception {
        GameStart.run("wait 550");
        GameStart.run("click " + id);
    }

    static void type(String id, String text) throws Exception {
        GameStart.run("type " + id + " " + text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences prefs() {
        return GameStart.top().getSharedPreferences("AccountMsg", 0);
    }

    /** The argument of the latest event of that name sent to the script, or null. */
    static String event(String name) {
        List<String[]> events = JsbBridgeWrapper.getInstance().events;
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i)[0].equals(name)) {
                return events.get(i)[1];
            }
        }
        return null;
    }

    /** Starts the game and logs in as a new guest (the bind prompt dismissed); returns "token;userId". */
    static String guestLogin() throws Exception {
        GameStart.launch();
        GameStart.run("requestLogin");
        if (GameStart.dialog() != null) {
            GameStart.dialog().dismiss();
        }
        return event("onEventSDKLoginResult");
    }
}
