package unnamed;

import android.app.Activity;

import com.melredor.sdk.MLSDK;

import java.lang.reflect.Method;

/**
 * Looks up the Google advertising id (when Play services are there), stores it, then starts the
 * SDK init request, which MLSDK.init leaves to this path.
 */
public final class AdvertisingIdRunnable implements Runnable {
    private final MLSDK sdk;
    private final Activity activity;

    public AdvertisingIdRunnable(MLSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        String adId = "";
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = client.getMethod("getAdvertisingIdInfo", android.content.Context.class);
            Object info = getInfo.invoke(null, activity.getApplicationContext());
            if (info != null) {
                Object id = info.getClass().getMethod("getId").invoke(info);
                adId = id == null ? "" : String.valueOf(id);
            }
        } catch (Throwable e) {
            // no Play services or no id: the id stays empty
        }
        MLSDK.saveAdvertisingId(sdk, adId);
        // The lookup is done once per install; an empty id is then a known answer.
        MLSDK.getVisitPrefs(sdk).edit().putString("isSupport_AdVertisingID", "true").commit();
        sdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new InitRequestTask(sdk).executeOnExecutor(MLSDK.executor, new Void[0]);
            }
        });
    }
}
