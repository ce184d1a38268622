package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.cocos.game.GameStart;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** An owned gift purchase (no order) is sent to sendGift with the role at enterGame, then consumed. */
@RunWith(RobolectricTestRunner.class)
public class GiftPurchaseTest {
    /**
     * Starts the game with a store key on the server, logs in, owns a gift signed with that key (or another)
     * and enters the game, which sends the gift once; returns the gift.
     */
    private static Purchase enterWithGift(boolean signed) throws Exception {
        SdkServer server = SdkServer.start();
        KeyPair store = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server.storeKey = store.getPublic();
        GameStart.launch();
        GameStart.run("requestLogin");
        String data = new JSONObject().put("productId", "gems_60").put("purchaseState", 0)
                .put("purchaseToken", "g" + System.nanoTime()).toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(signed ? store.getPrivate() : KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        Purchase gift = new Purchase(data, Base64.getEncoder().encodeToString(signer.sign()));
        re.owned.clear();
        re.owned.add(gift);
        long sent = GooglePayJobTest.calls(server, "/v2/api/1033/sendGift");
        GameStart.run("summitExtraData {\"eventName\":\"enterGame\",\"serverId\":\"1\",\"roleId\":\"r1\"}");
        assertEquals(sent + 1, GooglePayJobTest.calls(server, "/v2/api/1033/sendGift"));
        return gift;
    }

    @Test
    public void giftIsVerifiedWithTheRoleAndConsumed() throws Exception {
        assertFalse("consumed", re.owned.contains(enterWithGift(true)));
    }

    @Test
    public void refusedGiftStaysOwned() throws Exception {
        assertTrue("not consumed", re.owned.contains(enterWithGift(false)));
    }
}
