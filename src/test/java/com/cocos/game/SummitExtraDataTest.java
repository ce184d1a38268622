/*
 * Sends summitExtraData calls for several event names through GameStart and checks two effects.
 * The first is the role kept in the AccountVists preferences, which createRole and enterGame
 * update but upgrade and an empty event name do not. The second is the set of /gameEvent/ paths
 * the SDK server records: exactly five are expected, one per named event and none for the empty
 * name.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/** Game events from script reach the server's /gameEvent/<name>; the role entered is kept. */
@RunWith(RobolectricTestRunner.class)
public class SummitExtraDataTest {

    /**
     * The JSON argument is built inline, and serverId is derived from the role, so role r2 is
     * stored with serverId s-r2.
     */
    private static void submit(String event, String roleId) throws Exception {
        GameStart.run("summitExtraData {\"eventName\":\"" + event + "\",\"roleId\":\"" + roleId
                + "\",\"roleName\":\"Ann\",\"serverId\":\"s-" + roleId + "\",\"serverName\":\"S\",\"roleLevel\":\"3\"}");
    }

    private static List<String> gameEvents() throws Exception {
        SdkServer server = SdkServer.start();
        // Posts may reach the server after submit returns, so the requests are polled for up to 5
        // seconds until five /gameEvent/ paths appear. After the deadline the partial list is
        // returned, and the assertion then shows what is missing.
        long end = System.currentTimeMillis() + 5000;
        List<String> paths = new ArrayList<>();
        do {
            GameStart.settle();
            paths.clear();
            // The list is copied under its own lock so the iteration does not race with other
            // writers appending to it.
            synchronized (server.requests) {
                for (String path : server.requests) {
                    if (path.startsWith("/gameEvent/")) {
                        paths.add(path);
                    }
                }
            }
        } while (paths.size() < 5 && System.currentTimeMillis() < end);
        return paths;
    }

    @Test
    public void eventsReachTheServerAndEnterGameKeepsTheRole() throws Exception {
        GameStart.launch();
        SharedPreferences visits = MLSDK.getInstance().getContext().getSharedPreferences("AccountVists", 0);
        submit("createRole", "r1");
        assertEquals("r1", visits.getString("roleId", ""));
        submit("upgrade", "r9");
        // upgrade refreshes the role data but keeps the stored role.
        assertEquals("r9", MLSDK.getInstance().getRoleData().getMapUserExtraData().get("roleId"));
        assertEquals("r1", visits.getString("roleId", ""));
        submit("enterGame", "r2");
        assertEquals("r2", visits.getString("roleId", ""));
        assertEquals("s-r2", visits.getString("serverId", ""));
        submit("itemChange", "r2");
        submit("exitGame", "r2");
        submit("", "r3");
        assertEquals("r2", visits.getString("roleId", ""));

        List<String> paths = gameEvents();
        java.util.Collections.sort(paths);
        assertEquals("[/gameEvent/createRole, /gameEvent/enterGame, /gameEvent/exitGame, /gameEvent/itemChange, "
                + "/gameEvent/upgrade]", paths.toString());
    }
}
