// Stand-in for Google Play services' measurement internal that sets user properties: keeps each one set.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public class zzik {
    /** Each property set, as {name, origin, value, timestamp}. */
    public final List<Object[]> properties = new ArrayList<>();

    public synchronized void zzY(String name, String origin, Object value, long timestamp) {
        properties.add(new Object[] {name, origin, value, timestamp});
    }
}
