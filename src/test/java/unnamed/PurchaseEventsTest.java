/*
 * Compares the Adjust events tracked before and after one requestPay call and expects exactly
 * three new ones, in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.adjust.sdk.Adjust;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A paid Google purchase is tracked: checkout, first purchase and purchase revenue (SolnomexGooglePaySDK, AnalyticUtil). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEventsTest {

    @Test
    public void paidPurchaseIsTracked() throws Exception {
        GameStart.launch();
        GameStart.run("requestLogin");
        // Events are copied as strings first, because launch and login may already have tracked
        // some; only the tail added by the pay is compared.
        List<String> before = new ArrayList<>();
        for (Object event : Adjust.trackedEvents) {
            before.add(event.toString());
        }
        re.testPays = true;
        GameStart.run("requestPay [\"gems_300\",\"300 Gems\",\"gems\",499,\"USD\",1,0,\"1\",\"S1\",\"r1\",\"Hero\",5,\"0\",\"x\"]");
        List<String> after = new ArrayList<>();
        for (Object event : Adjust.trackedEvents) {
            after.add(event.toString());
        }
        // Each string follows AdjustEvent.toString: the token, then revenue and currency when set;
        // the 499 in the pay arguments shows as 4.99.
        assertEquals("[chk001 4.99 USD, fpu001, pur001 4.99 USD]", after.subList(before.size(), after.size()).toString());
    }
}
