/*
 * Checks how MLSDKParams turns settings text into ints, booleans and strings, and that the shipped
 * settings asset and plugin list load. Values that do not parse give defaults instead of errors.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The settings asset as MLSDKParams reads it, and the plugin list. */
@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {

    @Test
    public void paramsParseTheirText() {
        Map<String, String> map = new HashMap<>();
        // Surrounding spaces are trimmed, so " 1033 " reads as 1033.
        map.put("ML_Channel", " 1033 ");
        map.put("ML_APPID", "10x");
        map.put("ML_SkipBindUser", "TRUE");
        map.put("isAdjustDebug", "yes");
        MLSDKParams params = new MLSDKParams(map);
        assertEquals(1033, params.getInt("ML_Channel"));
        // Text that is not a whole number, such as "10x", reads as 0, and so does a missing key.
        assertEquals(0, params.getInt("ML_APPID"));
        assertEquals(0, params.getInt("Ext_Channel"));
        assertNull(params.getString("Ext_URL"));
        assertFalse(params.contains("Ext_URL"));
        // "TRUE" reads as true regardless of case, but "yes" is false.
        assertTrue(params.getBoolean("ML_SkipBindUser"));
        assertFalse(params.getBoolean("isAdjustDebug"));

        // Reads the settings asset packaged with the app rather than the map above.
        MLSDKParams asset = MLPluginFactory.getInstance().getSDKParams(RuntimeEnvironment.getApplication());
        assertEquals("https://localhost:8443", asset.getString("ML_URL"));
        assertEquals(1033, asset.getInt("ML_Channel"));
    }

    @Test
    public void pluginListNamesTheOverseasPlugins() {
        Context context = RuntimeEnvironment.getApplication();
        MLPluginFactory factory = MLPluginFactory.getInstance();
        // Must run before initPlugin, which looks up the list it loads.
        factory.loadPluginInfo(context);
        assertTrue(factory.initPlugin(2) instanceof SolnoMexPay);
        // Plugin type 3 has no entry in the list, so null comes back instead of an error.
        assertNull("no push plugin listed", factory.initPlugin(3));
    }
}
