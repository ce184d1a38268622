/*
 * Robolectric tests that launch the game through GameStart and drive AppActivity's script-facing
 * static methods with GameStart.run lines. They check return values, the clipboard, the
 * CrashReport log, started activities and the events queued in the JsbBridgeWrapper. The seen
 * field is a cursor into that queue: start sets it to the queue length after launch, and events
 * returns and consumes everything added since. Each assertion therefore sees only the events of
 * the steps since the previous check.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The script's calls on AppActivity that need no SDK state: each test starts the game anew. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityJobsTest {
    /**
     * Index of the first queued event that events has not yet returned.
     */
    private int seen;

    private Activity start() throws Exception {
        Activity game = GameStart.launch();
        // Set after launch, so events queued during startup never show up in a test's assertions.
        seen = JsbBridgeWrapper.getInstance().events.size();
        return game;
    }

    /** The events sent to script since the last call, as "event arg". */
    private List<String> events() {
        List<String[]> all = JsbBridgeWrapper.getInstance().events;
        List<String> out = new ArrayList<>();
        // Moves seen forward while copying, so a second call straight after returns an empty list.
        for (; seen < all.size(); seen++) {
            out.add(all.get(seen)[0] + " " + all.get(seen)[1]);
        }
        return out;
    }

    @Test
    public void gettersClipboardAndCrashReport() throws Exception {
        Activity game = start();
        assertEquals(Locale.getDefault().getLanguage(), GameStart.run("getSystemLanguage"));
        assertEquals("com.cocos.game", GameStart.run("getAndroidPackageName"));
        assertEquals(true, GameStart.run("checkSDKSupport submitExtraData"));
        assertEquals(false, GameStart.run("checkSDKSupport exit"));

        // The JSON array becomes two arguments, so run calls the two-parameter
        // copyTextToClipboard.
        GameStart.run("copyTextToClipboard [\"code 42\", 1]");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[onEventCopyTextToClipboard code 42]", events().toString());

        GameStart.run("reportException [4, \"JsError\", \"boom\", \"at main.js:1\"]");
        // Index 1, because entry 0 is the init line written at launch.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(1).msg.startsWith("exception 4 JsError: boom\nat main.js:1"));
    }

    @Test
    public void adsReportTheirImpressions() throws Exception {
        start();
        GameStart.run("showInterstitialAd");
        assertEquals("[onEventAdImpression success, onEventAdImpression fail]", events().toString());
        assertEquals(true, GameStart.run("getRewardedAdLoadState"));
        GameStart.run("showRewardedAd");
        assertEquals("[onEventAdImpression success, onEventAdImpression fail]", events().toString());
        // The closed ad was replaced by a fresh one.
        assertEquals(true, GameStart.run("getRewardedAdLoadState"));
    }

    @Test
    public void backKeyAndPermissionResults() throws Exception {
        Activity game = start();
        GameStart.run("back");
        assertEquals("[onEventClickKeyBack success]", events().toString());

        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int ok = PackageManager.PERMISSION_GRANTED;
        int no = PackageManager.PERMISSION_DENIED;
        game.onRequestPermissionsResult(2, asked, new int[]{ok, ok});
        // Rationale is still allowed for the denied permission, so the second result is expected
        // as a plain fail rather than the settings dialog.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(asked[1], true);
        game.onRequestPermissionsResult(2, asked, new int[]{ok, no});
        // Lets posted work run before the queued events are read.
        GameStart.settle();
        assertEquals("[onEventCheckGamePermissions success, onEventCheckGamePermissions fail]", events().toString());

        // Denied for good: only the settings page can grant it.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(asked[1], false);
        game.onRequestPermissionsResult(2, asked, new int[]{ok, no});
        AlertDialog dialog = (AlertDialog) GameStart.dialog();
        assertTrue(GameStart.describeTop(), GameStart.describeTop().contains("前往【设置】？"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cocos.game", settings.getData().toString());
        GameStart.settle();
        // Once the settings page has been started, the expected event carries false and the dialog
        // is closed.
        assertEquals("[onEventCheckGamePermissions false]", events().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestExitGameFinishesAndEndsTheProcess() throws Exception {
        Activity game = start();
        // System.exit would end the test JVM: a security manager turns it into an exception.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission check leaves only exit intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            AppActivity.requestExitGame();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Cleared in finally, so the manager never outlives this test, whether or not the exit
            // was caught.
            System.setSecurityManager(null);
        }
        // checkExit put the status into the message, so "exit 0" means requestExitGame asked to
        // end with status zero.
        assertEquals("exit 0", exit);
        assertTrue(game.isFinishing());
    }
}
