/*
 * After a login, drives requestPay through the order request, the purchase flow, the server
 * callback and consumption. It records the MLSDK result codes through a proxy listener and counts
 * server request paths with calls. The order of runs matters: first a pay that ends cancelled,
 * then a paid one, a subscription, and a one-time product whose id is contained in a subscription
 * id, under a German locale. The helpers are reused by the other purchase tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.GameStart;
import com.melredor.MLOrderTask;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.SolnoMexSDK;
import com.melredor.sdk.MelreDorListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/** requestPay after a login: order, Google purchase flow, verification and consumption. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayJobTest {
    /**
     * %s takes the product id; the other array items stay fixed for every purchase in these tests.
     */
    static final String PAY = "requestPay [\"%s\",\"Gems\",\"gems\",499,\"USD\",1,0,\"1\",\"S1\",\"r1\",\"Hero\",5,\"0\",\"x\"]";

    /** Records the result codes MLSDK hands to its listeners. */
    static List<Integer> listen() {
        // The proxy records the first argument of each onResult call and answers equals by
        // identity, so the listener compares as equal only to itself; every other method returns
        // null.
        List<Integer> codes = new ArrayList<>();
        MLSDK.getInstance().setSDKListener((MelreDorListener) Proxy.newProxyInstance(MelreDorListener.class.getClassLoader(),
                new Class<?>[]{MelreDorListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResult")) {
                        codes.add((Integer) args[0]);
                    }
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                }));
        return codes;
    }

    static long calls(SdkServer server, String prefix) {
        synchronized (server.requests) {
            // Holds the lock on server.requests while counting the paths that start with the
            // prefix.
            return server.requests.stream().filter(p -> p.startsWith(prefix)).count();
        }
    }

    @Test
    public void payIsCancelledThenPaidVerifiedAndConsumed() throws Exception {
        GameStart.launch();
        SdkServer server = SdkServer.start();
        GameStart.run("requestLogin");
        GameStart.run("click btn_cancel");
        List<Integer> codes = listen();

        GameStart.run(String.format(PAY, "gems_300"));
        String cancelled = MLOrderTask.payParams.getOrderID();
        // The cancelled pay still creates one order, but no /v2/Pay/Callback/ request follows, the
        // order stays unpaid and code 10 is never sent.
        assertEquals(1, calls(server, "/v2/Pay/Order"));
        assertEquals(0, calls(server, "/v2/Pay/Callback/"));
        assertFalse(server.isPaid(cancelled));
        assertTrue(re.owned.isEmpty());
        assertFalse(codes.contains(10));
        // A cancelled pay must also close the loading dialog; a dialog left open would break the
        // later runs.
        assertNull("loading dialog closed", GameStart.dialog());

        re.testPays = true;
        GameStart.run(String.format(PAY, "gems_300"));
        String paid = MLOrderTask.payParams.getOrderID();
        // Exactly one callback is counted for the paid run, since the cancelled run made none.
        assertEquals(1, calls(server, "/v2/Pay/Callback/1033"));
        assertTrue(server.isPaid(paid));
        assertTrue("consumed", re.owned.isEmpty());
        // Code 10 reaches the listener only after a verified payment.
        assertTrue(codes.contains(10));

        // A subscription is acknowledged, not consumed: it stays owned.
        GameStart.run(String.format(PAY, "subs.month"));
        // re.owned keeps exactly one entry after this run, and that entry refers to "subs.month".
        assertTrue(server.isPaid(MLOrderTask.payParams.getOrderID()));
        assertEquals(1, re.owned.size());
        assertEquals("subs.month", re.owned.get(0).d().get(0));

        // A one-time product whose id is part of a subscription's id is bought once, and the revenue
        // reported after the purchase starts reads in a locale with a decimal comma.
        ReflectionHelpers.setField(SolnoMexSDK.getInstance(), "mSubProductIdStr", "subs.month,gems_600");
        // Locale.GERMANY writes decimals with a comma, so the revenue reported after the purchase
        // starts must still read in this locale.
        Locale.setDefault(Locale.GERMANY);
        GameStart.run(String.format(PAY, "gems_60"));
        assertTrue(server.isPaid(MLOrderTask.payParams.getOrderID()));
        // Code 11 must not appear: the one-time purchase and its revenue report go through without
        // a pay failure.
        assertFalse("no pay failure", codes.contains(11));
    }
}
