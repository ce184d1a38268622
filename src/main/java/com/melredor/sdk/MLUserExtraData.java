package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Game data reported to the SDK (eventName, serverId, serverName, roleId, roleName, roleLevel...).
 * The map is live: callers may add to it.
 */
public class MLUserExtraData {
    private final Map<String, String> mapUserExtraData = new HashMap<String, String>();

    public void setParam(String key, String value) {
        mapUserExtraData.put(key, value);
    }

    public Map<String, String> getMapUserExtraData() {
        return mapUserExtraData;
    }

    public String getServerName() {
        return mapUserExtraData.get("serverName");
    }
}
