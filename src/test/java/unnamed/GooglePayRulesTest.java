package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cocos.game.GameStart;
import com.melredor.MLOrderTask;
import com.solnomex.u8sdk.manlingsdk.GooglePayCallBack;
import com.solnomex.u8sdk.manlingsdk.SolnomexGooglePaySDK;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/** Rules of the Google purchase: an owned product, a refused verification, a lost or disconnected billing service. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayRulesTest {
    @Test
    public void ownedProductIsVerifiedAgainAndKeptWhenRefused() throws Exception {
        GameStart.launch();
        SdkServer server = SdkServer.start();
        GameStart.run("requestLogin");
        List<Integer> codes = GooglePayJobTest.listen();
        // Owned, but its order is unknown to the server.
        Purchase stale = new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", "gems_60")
                .put("purchaseState", 0).put("purchaseToken", "t1").put("obfuscatedAccountId", "O-unknown").toString(), "");
        re.owned.add(stale);
        re.testPays = true;

        GameStart.run(String.format(GooglePayJobTest.PAY, "gems_60"));
        assertEquals("no new purchase flow", 1, GooglePayJobTest.calls(server, "/v2/Pay/Callback/"));
        assertTrue("not consumed", re.owned.contains(stale));
        assertTrue(codes.contains(11));
        assertEquals("Payment verification failed. Please try again later.", ShadowToast.getTextOfLatestToast());

        // A purchase update telling of a lost billing service reconnects (it threw before).
        new GooglePayCallBack().onPurchasesUpdated(new BillingResult(-1, "Service disconnected."), null);
        GameStart.settle();

        // Asked while the billing service is disconnected, the purchase waits for the connection:
        // the owned product is found again and no new flow starts.
        ReflectionHelpers.setField(SolnomexGooglePaySDK.getInstance(), "billingClient", re.g(GameStart.top()).d(new GooglePayCallBack()).b().a());
        GameStart.run(String.format(GooglePayJobTest.PAY, "gems_60"));
        assertEquals(2, GooglePayJobTest.calls(server, "/v2/Pay/Callback/"));
        assertFalse("no new purchase flow", server.isPaid(MLOrderTask.payParams.getOrderID()));
    }
}
