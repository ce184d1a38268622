package com.melredor.sdk.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;

import com.adjust.sdk.Adjust;
import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;
import com.cocos.lib.JsbBridgeWrapper;
import com.melredor.MLOrderTask;
import com.melredor.NetActivity;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLSDKTools;
import com.ml.utils.HWSdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/** The ext channel (Ext_URL on the server stand-in): init, login held until the ext init answers, verify, order, pay page. */
@RunWith(RobolectricTestRunner.class)
public class ExtChannelTest {

    /** The shipped settings plus an ext channel, put where MLSDK keeps the settings it read at application start. */
    private static void extSettings(String extUrl) {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> settings = MLSDKTools.getAssetPropConfig(app, "melredor_developer_config.properties");
        settings.put("Ext_URL", extUrl);
        settings.put("Ext_Channel", "2033");
        settings.put("Ext_APPKEY", "ml_dev_ext_key_2033");
        ReflectionHelpers.setField(MLSDK.getInstance(), "sdkParams", new MLSDKParams(settings));
    }

    private static int count(SdkServer server, String path) {
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(path::equals).count();
        }
    }

    private static String lastEvent() {
        List<String[]> events = JsbBridgeWrapper.getInstance().events;
        synchronized (events) {
            return events.isEmpty() ? "" : String.join(" ", events.get(events.size() - 1));
        }
    }

    @Test
    public void extChannelLoginAndPay() throws Exception {
        SdkServer server = SdkServer.start();
        extSettings("https://localhost:" + SdkServer.PORT + "/ext");
        server.extChildChannel = "203301";
        GameStart.launch();
        assertEquals(1, count(server, "/ext/v2/Init"));
        assertEquals("203301", MLSDK.getInstance().getCache("childId@2033"));
        assertFalse(MLSDK.getInstance().getCache("ext_publicKey").isEmpty());
        assertTrue(HWSdkUtils.isContainsChild());

        // A login before the ext init has answered waits for it (no ext key yet, as SolnoMexSDK.initSDK
        // leaves it before starting the ext init).
        MLSDK.getInstance().setCache("ext_publicKey", "");
        GameStart.run("requestLogin");
        assertEquals("true", MLSDK.getInstance().getCache("InitFail"));
        assertEquals(0, count(server, "/ext/v2/User/Register"));
        new ThirdInitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        GameStart.settle();
        assertEquals("false", MLSDK.getInstance().getCache("InitFail"));
        assertEquals(1, count(server, "/ext/v2/User/Register"));
        assertEquals(1, count(server, "/ext/v2/User/VerifyChannel"));
        assertTrue(lastEvent().contains("onEventSDKLoginResult"));
        // A child channel player gets no guest-bind prompt.
        assertNull(GameStart.dialog());

        // A child-channel player logs in again with the ext server's refresh token.
        GameStart.run("wait 600");
        GameStart.run("requestLogin");
        assertEquals(1, count(server, "/ext/v2/User/AutoLogin"));
        assertEquals(2, count(server, "/ext/v2/User/VerifyChannel"));

        // Role data also goes to the ext server's "gd" host, which is not there: that fails quietly
        // and the game's own reporting goes on.
        GameStart.run("summitExtraData {\"eventName\":\"upgrade\",\"roleId\":\"r1\",\"roleLevel\":\"3\"}");
        assertEquals("upg001", Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).toString());
        assertFalse(server.requests.contains("/ext/gameEvent/upgrade"));

        // The SDK order is followed by the ext order, which goes on to Google pay.
        GameStart.run("requestPay [\"gems_300\",\"300 Gems\",\"gems\",499,\"USD\",1,0,\"1\",\"S1\",\"r1\",\"Hero\",5,\"0\",\"x\"]");
        assertEquals(1, count(server, "/v2/Pay/Order"));
        assertEquals(1, count(server, "/ext/v2/Pay/Order"));
        assertTrue(GameStart.top() instanceof AppActivity);

        // An ext order answered with a pay page: the page pays this order, not a stale one.
        server.orderResult = 301;
        MLOrderTask.payParams = null;
        MLPayParams order = new MLPayParams();
        order.setProductId("gems_60");
        order.setPrice(99);
        order.setRoleId("r1");
        new ThirdOrderTask(MLSDK.getInstance().getContext(), ThirdGetParamsTool.getExtMainUrl() + "/v2/Pay/Order", null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, order);
        GameStart.settle();
        server.orderResult = 200;
        assertTrue(GameStart.top() instanceof NetActivity);
        String page = shadowOf(GameStart.webView()).getLastLoadedUrl();
        assertTrue(page.startsWith("https://localhost:" + SdkServer.PORT + "/ext/v2/pay/page?orderId="));
        assertSame(order, MLOrderTask.payParams);
        assertEquals(page.substring(page.indexOf('=') + 1), order.getOrderID());

        // A verify the ext server refuses shows its message, on the game under the page.
        GameStart.run("click ml_btn_pay_cancel");
        Map<String, String> login = new HashMap<>();
        login.put("accessToken", "expired");
        new ThirdVerify().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, login);
        GameStart.settle();
        assertTrue(GameStart.describeTop().contains("login verification failed"));

        // An ext server that cannot be reached: the order tells the player, the verify fails the login.
        new ThirdOrderTask(MLSDK.getInstance().getContext(), "https://localhost:1/v2/Pay/Order", null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, order);
        GameStart.settle();
        assertEquals("get order failed,response is null", ShadowToast.getTextOfLatestToast());
        extSettings("https://localhost:1/ext");
        new ThirdVerify().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, login);
        GameStart.settle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }
}
