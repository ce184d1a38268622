// Stand-in for Google Mobile Ads' internal listener set: zzq runs an action on each listener.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class zzdch {
    private final List<Object> listeners;

    public zzdch(Collection<?> listeners) {
        this.listeners = new ArrayList<>(listeners);
    }

    public final void zzq(zzdcg action) {
        List<Object> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (Object listener : current) {
            action.zza(listener);
        }
    }
}
