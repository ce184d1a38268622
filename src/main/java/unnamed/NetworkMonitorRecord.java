/*
 * Network-monitor stat event that stores the carrier name per instance. The process name is shared
 * by all instances and is looked up by any constructor that still finds it null. fillJson writes
 * both values and the page name.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络监控数据
 */
public class NetworkMonitorRecord extends StatEvent {

    public String carrierName = null;

    public static String processName = null;

    public String pageName = null;

    public NetworkMonitorRecord(Context context, int sessionId, StatEventListener listener) {
        super(context, sessionId, listener);
        carrierName = DeviceInfo.getInstance(context).getCarrierName();

        if (processName == null) {
            processName = StatUtils.getProcessName(context);
        }
    }

    @Override
    public EventType getEventType() {
        return EventType.NETWORK_MONITOR;
    }

    @Override
    public boolean fillJson(JSONObject object) throws JSONException {
        JsonUtils.putIfPresent(object, "op", processName);
        JsonUtils.putIfPresent(object, "cn", carrierName);
        // Unlike op and cn, sp is written with JSONObject.put, which removes the key when pageName
        // is null.
        object.put("sp", pageName);
        return true;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
