// Stand-in for Google Play services' LifecycleCallback: a callback kept by tag per Activity, told when that activity stops.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleCallback {
    private static final Map<Activity, ActivityFragment> FRAGMENTS = new WeakHashMap<>();

    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        this.mLifecycleFragment = fragment;
    }

    /**
     * The one fragment of this activity; made and hooked to the activity's lifecycle on first use.
     */
    public static LifecycleFragment getFragment(Activity activity) {
        synchronized (FRAGMENTS) {
            ActivityFragment fragment = FRAGMENTS.get(activity);
            if (fragment == null) {
                fragment = new ActivityFragment(activity);
                FRAGMENTS.put(activity, fragment);
                activity.getApplication().registerActivityLifecycleCallbacks(fragment);
            }
            return fragment;
        }
    }

    /**
     * Only onStop reaches callbacks in this stub, while the library also forwards create, start,
     * resume, save-state and destroy events.
     */
    public void onStop() {
    }

    /**
     * Application lifecycle callbacks stand in for the library's headless Fragment attached to the
     * activity.
     */
    private static final class ActivityFragment implements LifecycleFragment, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();

        ActivityFragment(Activity activity) {
            this.activity = activity;
        }

        @Override
        public synchronized void addCallback(String tag, LifecycleCallback callback) {
            callbacks.put(tag, callback);
        }

        @Override
        public synchronized <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type) {
            return type.cast(callbacks.get(tag));
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped != activity) {
                return;
            }
            LifecycleCallback[] current;
            synchronized (this) {
                current = callbacks.values().toArray(new LifecycleCallback[0]);
            }
            for (LifecycleCallback callback : current) {
                callback.onStop();
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                synchronized (FRAGMENTS) {
                    FRAGMENTS.remove(destroyed);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saving, Bundle outState) {
        }
    }
}
