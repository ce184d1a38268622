/*
 * Brings up the web pay page three times after one login. The first page is closed through the
 * page's JavaBind close call and the second by its cancel button. The third is paid through the
 * page's openGooglePay with the ext channel settings forced into the SDK config, and the server
 * must then see one payment callback and no extra order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.melredor.MLOrderTask;
import com.melredor.NetActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** An order answered 301 opens the web pay page; its bridge and its cancel button. */
@RunWith(RobolectricTestRunner.class)
public class WebPayPageTest {
    private static String openPage() throws Exception {
        // GooglePayJobTest.PAY is a format string that takes the product id.
        GameStart.run(String.format(GooglePayJobTest.PAY, "gems_60"));
        String orderId = MLOrderTask.payParams.getOrderID();
        assertTrue(GameStart.top() instanceof NetActivity);
        // The page URL carries the order id just made, which ties the page to that order.
        assertEquals("https://localhost:8443/v2/pay/page?orderId=" + orderId,
                shadowOf(GameStart.webView()).getLastLoadedUrl());
        return orderId;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payPageClosesAndPaysOnGoogle() throws Exception {
        GameStart.launch();
        SdkServer server = SdkServer.start();
        GameStart.run("requestLogin");
        GameStart.run("click btn_cancel");
        // This is set before the first openPage, so every order below is answered 301.
        server.orderResult = 301;

        openPage();
        GameStart.run("js JavaBind close");
        assertTrue(GameStart.top() instanceof AppActivity);

        openPage();
        GameStart.run("click ml_btn_pay_cancel");
        assertTrue(GameStart.top() instanceof AppActivity);

        // With the ext channel on, the page's Google pay must not order again (it looped).
        Field configs = MLSDKParams.class.getDeclaredField("configs");
        // configs is private in MLSDKParams, so it is reached by reflection and changed in place
        // inside the live SDK params.
        configs.setAccessible(true);
        Map<String, String> settings = (Map<String, String>) configs.get(MLSDK.getInstance().getSDKParams());
        settings.put("Ext_URL", "https://localhost:8443");
        settings.put("Ext_Channel", "2033");
        re.testPays = true;
        String orderId = openPage();
        GameStart.run("js JavaBind openGooglePay [\"{\\\"productId\\\":\\\"gems_60\\\"}\"]");
        // Advances the main looper by one second so that delayed posts run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameStart.settle();
        assertTrue("paid on Google and verified", server.isPaid(orderId));
        assertEquals(1, GooglePayJobTest.calls(server, "/v2/Pay/Callback/2033"));
        // Three orders were made, one per openPage, so the page's Google pay added none.
        assertEquals("no second order", 3, GooglePayJobTest.calls(server, "/v2/Pay/Order"));
        assertTrue("page finished", GameStart.top() instanceof AppActivity);
    }
}
