// Stand-in for Google Play services' measurement front end: holds the measurement service, if any.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzef {
    private final Service service;

    public zzef(Service service) {
        this.service = service;
    }

    /** The measurement service, or null when there is none. */
    public static Service zze(zzef measurement) {
        return measurement.service;
    }

    /** The calls the front end makes on the measurement service. */
    public interface Service {
        void setConditionalUserProperty(Bundle params, long timestamp);

        void getCurrentScreenName(zzbz callback);
    }
}
