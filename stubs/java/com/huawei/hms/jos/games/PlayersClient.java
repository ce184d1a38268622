// Stand-in for Huawei Game Service's PlayersClient: nobody is signed in, so there is no player.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        return Task.failed(new Exception("no signed-in HUAWEI ID"));
    }
}
