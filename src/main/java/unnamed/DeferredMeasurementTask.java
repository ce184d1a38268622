/*
 * Runnable that passes its service and stored event to the static zzlh.zzy, then calls zzS on that
 * service, always in that order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzlh;
import com.google.android.gms.measurement.internal.zzli;

public final class DeferredMeasurementTask implements Runnable {
    public final zzli event;
    public final zzlh service;

    public DeferredMeasurementTask(zzlh service, zzli event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public final void run() {
        zzlh.zzy(this.service, this.event);
        this.service.zzS();
    }
}
