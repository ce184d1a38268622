// Stand-in for Huawei Game Service's Games.
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
