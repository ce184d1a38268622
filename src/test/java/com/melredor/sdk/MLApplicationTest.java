/*
 * Shows that MLApplication reads two meta-data entries naming listener classes and forwards
 * attach, create and configuration changes to them. Every listener records its simple class name
 * and the stage into one static list. The expected order puts the proxy listeners before the game
 * listener at each stage.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Application hands its lifecycle to the listeners named in ML_APPLICATION_PROXY_NAME and ML_Game_Application. */
@RunWith(RobolectricTestRunner.class)
public class MLApplicationTest {
    /**
     * Static so that listener instances the application builds from the class names can report
     * into it; it is not cleared, so it relies on this being the only test.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Public static with a default constructor, so it can be instantiated from its name alone.
     */
    public static class Proxy implements MLApplicationListener {
        /**
         * Uses the runtime class, so the Game subclass reports "Game" through the same methods.
         */
        String name() {
            return getClass().getSimpleName();
        }

        public void onProxyAttachBaseContext(Context base) {
            calls.add(name() + ".attach");
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
            calls.add(name() + ".config");
        }

        public void onProxyCreate() {
            calls.add(name() + ".create");
        }
    }

    /**
     * Inherits every callback; only the name it reports differs.
     */
    public static class Game extends Proxy {
    }

    @Test
    public void lifecycleReachesTheNamedListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class that the manifest declares.
        assertEquals(MLApplication.class, app.getClass());
        // Writes fresh meta-data into the package info that the package manager returns, which is
        // where the application looks up the names.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle metaData = info.metaData = new Bundle();
        // A comma list with an empty entry and a class that does not exist; the expected calls
        // show only Proxy, so both are skipped without failing.
        metaData.putString("ML_APPLICATION_PROXY_NAME", MLApplicationTest.class.getName() + "$Proxy,,com.no.Such");
        metaData.putString("ML_Game_Application", MLApplicationTest.class.getName() + "$Game");

        // A new instance whose lifecycle starts after the meta-data is set, since the framework's
        // own instance has already been created.
        MLApplication started = new MLApplication();
        started.attachBaseContext(app);
        started.onCreate();
        started.onConfigurationChanged(new Configuration());
        assertEquals("[Proxy.attach, Game.attach, Proxy.create, Game.create, Proxy.config, Game.config]", calls.toString());
    }
}
