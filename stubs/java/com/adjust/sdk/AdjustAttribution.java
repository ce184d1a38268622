// Stand-in for the Adjust SDK's AdjustAttribution (the stand-in has no attribution, so none is made).
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdjustAttribution {
    public String fbInstallReferrer;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("fbInstallReferrer", fbInstallReferrer);
        return map;
    }
}
