// Stand-in for the Cocos engine's CocosHelper: writable path = the app's files dir, game thread = main looper.
package com.cocos.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getWritablePath() {
        return sContext.getFilesDir().getAbsolutePath();
    }

    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
