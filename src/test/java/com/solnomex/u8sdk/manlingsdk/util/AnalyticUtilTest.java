package com.solnomex.u8sdk.manlingsdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** How AnalyticUtil turns a name and its values into an Adjust event. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticUtilTest {

    private static String report(String name, Map<String, Object> values) {
        AnalyticUtil.getInstance().reportEvent(name, values);
        return Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).toString();
    }

    @Test
    public void tokensAndRevenue() throws Exception {
        GameStart.launch();
        // "ad_" names are read from the string resources; anything else is the token itself.
        assertEquals("upg001", report("ad_upgrade", new HashMap<>()));
        Map<String, Object> values = new HashMap<>();
        values.put("af_revenue", 1.0);
        values.put("af_price", 2.0);
        // Without a currency there is no revenue.
        assertEquals("tok9", report("tok9", values));
        // revenue wins over af_price and af_revenue; an empty currency falls back to af_currency.
        values.put("af_currency", "EUR");
        assertEquals("tok9 2.0 EUR", report("tok9", values));
        values.put("revenue", 3.0);
        values.put("currency", "");
        assertEquals("tok9 3.0 EUR", report("tok9", values));
        int count = Adjust.trackedEvents.size();
        AnalyticUtil.getInstance().reportEvent("", values);
        assertEquals(count, Adjust.trackedEvents.size());

        // A token with no string resource comes from the manifest meta-data.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("ad_retention_d1", "meta1");
        info.metaData.putString("ad_retention_d2", "meta2");
        MetaUtil._instance.init(app);
        assertEquals("rd1001", MetaUtil._instance.getDayToken("1"));
        assertEquals("meta2", MetaUtil._instance.getDayToken("2"));
    }
}
