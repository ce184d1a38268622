/*
 * Checks the JSON that NetworkMonitorRecord fills: the package name under op, the carrier name
 * under cn, and the page name under sp, which appears only after one is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorRecordTest {

    @Test
    public void writesProcessCarrierAndPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's telephony shadow supplies the carrier name that the record is expected to
        // report.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("TestNet");
        NetworkMonitorRecord record = new NetworkMonitorRecord(app, 1, null);

        JSONObject noPage = new JSONObject();
        record.fillJson(noPage);
        // Before setPageName is called, the sp key must be absent, not empty or null.
        assertFalse(noPage.has("sp"));

        record.setPageName("Login");
        JSONObject json = new JSONObject();
        record.fillJson(json);
        assertEquals(app.getPackageName(), json.getString("op"));
        assertEquals("TestNet", json.getString("cn"));
        assertEquals("Login", json.getString("sp"));
    }
}
