// Stand-in for Google Play services' LifecycleFragment: holds an activity's LifecycleCallbacks by tag.
package com.google.android.gms.common.api.internal;

public interface LifecycleFragment {
    void addCallback(String tag, LifecycleCallback callback);

    <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type);
}
