package com.solnomex.account;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.solnomex.ManweiUser;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.solnomex.utils.MLSdkUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Steps shared by the domestic login tests (ManweiUser and the screens of MelreDor). */
public final class Domestic {
    /**
     * Starts the game with the domestic user plugin. The shipped plugin list names the overseas one and
     * MLPluginFactory reads only that asset, so the test lists ManweiUser as type 1 and reloads UMLUser.
     */
    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        GameStart.launch();
        Field plugins = MLPluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((Map<Integer, String>) plugins.get(MLPluginFactory.getInstance())).put(1, ManweiUser.class.getName());
        UMLUser.getInstance().init();
        GameStart.settle();
    }

    /** Runs a script line after the 500 ms repeat guard of the login entry and the screens. */
    public static void run(String line) throws Exception {
        GameStart.run("wait 550");
        GameStart.run(line);
    }

    /** Registers an account on the server; returns its user id. */
    public static String account(String name, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", MLSdkUtils.encrypt(password));
        return new JSONObject(MLSdkUtils.postUser("Register", params)).getJSONObject("data").getString("userId");
    }

    public static String text(String stringName) {
        return GameStart.top().getString(ResourceHelper.getIdentifier(GameStart.top(), "R.string." + stringName));
    }

    public static String field(String idName) {
        return ((TextView) GameStart.view(idName)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static SharedPreferences prefs() {
        return GameStart.top().getSharedPreferences("AccountInfo", 0);
    }

    /** How many events of that name the script got. */
    public static int count(String event) {
        int n = 0;
        for (String[] e : JsbBridgeWrapper.getInstance().events) {
            n += e[0].equals(event) ? 1 : 0;
        }
        return n;
    }

    /** The argument of the latest event of that name, or null. */
    public static String event(String name) {
        String arg = null;
        for (String[] e : JsbBridgeWrapper.getInstance().events) {
            arg = e[0].equals(name) ? e[1] : arg;
        }
        return arg;
    }
}
