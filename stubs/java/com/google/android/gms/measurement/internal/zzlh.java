// Stand-in for Google Play services' measurement event queue: zzy sets the pending event, zzS hands it on.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public class zzlh {
    public zzli pending;
    public final List<zzli> handled = new ArrayList<>();

    public static void zzy(zzlh queue, zzli event) {
        queue.pending = event;
    }

    public void zzS() {
        if (pending != null) {
            handled.add(pending);
            pending = null;
        }
    }
}
