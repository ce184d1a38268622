package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.Purchase;
import com.cocos.game.GameStart;
import com.melredor.MLOrderTask;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Owned purchases are verified and finished when replayed at start, resume and enterGame. */
@RunWith(RobolectricTestRunner.class)
public class OwnedPurchaseReplayTest {
    /** Orders the product (the flow ends cancelled) and returns a purchase of it the account owns. */
    private static Purchase own(String productId) throws Exception {
        GameStart.run(String.format(GooglePayJobTest.PAY, productId));
        // The order id the pay flow just made is read from MLOrderTask.payParams, so this call
        // must come after the run.
        return own(productId, MLOrderTask.payParams.getOrderID());
    }

    private static Purchase own(String productId, String orderId) throws Exception {
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA." + System.nanoTime())
                .put("productId", productId).put("purchaseState", 0).put("purchaseToken", "t" + System.nanoTime())
                .put("obfuscatedAccountId", orderId).toString(), "");
        re.owned.add(purchase);
        return purchase;
    }

    private static String orderOf(Purchase purchase) {
        return purchase.getAccountIdentifiers().a();
    }

    /** A subscription order made by an earlier session of the game (straight to the server). */
    private static String earlierOrder() throws Exception {
        String url = "https://localhost:8443/v2/";
        Map<String, String> p = new HashMap<>();
        // Init supplies the public key used to RSA-encrypt the password; the same map keeps
        // growing, so Register and Pay/Order also receive the earlier entries.
        String key = data(MLHttpUtils.sendPost(url + "Init", p, null)).getString("publicKey");
        p.put("userName", "buyer");
        p.put("password", RSAUtils.encrypt("secret12", key, "UTF-8"));
        p.put("accessToken", data(MLHttpUtils.sendPost(url + "User/Register", p, null)).getString("accessToken"));
        p.put("productId", "subs.month");
        return data(MLHttpUtils.sendPost(url + "Pay/Order", p, null)).getString("orderId");
    }

    private static JSONObject data(String reply) throws Exception {
        // Throws JSONException when the reply has no data object.
        return new JSONObject(reply).getJSONObject("data");
    }

    @Test
    public void replaysAtStartEnterGameAndResume() throws Exception {
        SdkServer server = SdkServer.start();
        Purchase earlier = own("subs.month", earlierOrder());
        GameStart.launch();
        // The earlier order was owned before launch, so only the replay at start can have paid it.
        assertTrue("verified at start", server.isPaid(orderOf(earlier)));
        assertTrue("acknowledged, still owned", re.owned.contains(earlier));
        GameStart.run("requestLogin");

        Purchase subs = own("subs.month");
        // Not paid yet, because nothing has replayed since this purchase was added.
        assertFalse(server.isPaid(orderOf(subs)));
        GameStart.run("summitExtraData {\"eventName\":\"enterGame\",\"roleId\":\"r1\"}");
        assertTrue(server.isPaid(orderOf(subs)));

        Purchase gems = own("gems_300");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(GameStart.top());
        GameStart.settle();
        assertTrue(server.isPaid(orderOf(gems)));
        // Unlike the subscription, which stays in re.owned, the gems purchase is gone after the
        // resume replay.
        assertFalse("consumed", re.owned.contains(gems));
    }
}
