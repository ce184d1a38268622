/*
 * Deferred task: when a() runs, it gets the service from zzef.zze(measurement) and throws
 * NullPointerException if that is null. Otherwise it passes params and the superclass field a to
 * setConditionalUserProperty.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzef;

public final class ConditionalPropertyTask extends com.google.android.gms.internal.measurement.a {
    public final zzef measurement;
    public final Bundle params;

    @Override
    public final void a() {
        Preconditions.checkNotNull(zzef.zze(measurement)).setConditionalUserProperty(params, super.a);
    }

    public ConditionalPropertyTask(zzef measurement, Bundle params) {
        super(measurement, true);
        this.measurement = measurement;
        this.params = params;
    }
}
