package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the device, read once per process.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;

    public final String carrierName;

    private DeviceInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.carrierName = telephony == null ? null : telephony.getNetworkOperatorName();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The name of the mobile network operator; empty or null when there is none.
     */
    public String getCarrierName() {
        return carrierName;
    }
}
