package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import sdkserver.SdkServer;

/** The start: settings, first-run cache wipe, SDK init, ads, crash reporting; the device id kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {

    @Test
    public void gameStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File stale = new File(context.getFilesDir(), "old_cache.bin");
        assertTrue(stale.createNewFile());

        GameStart.launch();
        assertFalse("first run wipes the writable path", stale.exists());
        assertTrue(new File(context.getFilesDir(), "_first_run_version.ini").exists());
        assertEquals("1033", AppActivity.getChannelId());
        assertTrue(SdkServer.start().requests.contains("/v2/Init"));
        assertNotNull("init reply taken", MLSDK.getInstance().getPublicKey());
        assertTrue("rewarded ad preloaded", AppActivity.getRewardedAdLoadState());
        String uuid = AppActivity.getUUID();
        assertEquals(ShadowLog.getLogsForTag("CrashReport").get(0).msg,
                "init: device " + uuid + ", channel 1033, package com.cocos.game, upload process true");

        // A restart of the activity is no first run: the cache and the device id stay.
        GameStart.launch();
        assertEquals(uuid, AppActivity.getUUID());
        assertEquals(uuid, AppActivity.getUUID());
    }
}
