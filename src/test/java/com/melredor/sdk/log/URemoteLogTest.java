package com.melredor.sdk.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/** Remote logs are queued and posted to the server's /v2/Log once per upload interval (given in seconds). */
@RunWith(RobolectricTestRunner.class)
public class URemoteLogTest {

    private static long uploads(SdkServer server) {
        synchronized (server.requests) {
            return server.requests.stream().filter("/v2/Log"::equals).count();
        }
    }

    @Test
    public void queuedLogsAreUploadedEachInterval() throws Exception {
        SdkServer server = SdkServer.start();
        URemoteLog log = new URemoteLog("https://localhost:" + SdkServer.PORT + "/v2/Log", 2);
        log.i("game", "started");
        log.e("game", "failed", new IllegalStateException("boom"));
        Thread.sleep(800);
        assertEquals(1, uploads(server));
        log.w("game", "slow");
        Thread.sleep(700);
        // The next upload waits for the 2 s interval.
        assertEquals(1, uploads(server));
        Thread.sleep(1200);
        assertEquals(2, uploads(server));
        Thread.sleep(2000);
        // Nothing queued, nothing posted.
        assertEquals(2, uploads(server));
        log.destory();
    }
}
