// Stand-in for Google Play services' measurement service connection: zzm sets (or clears, with null) the bound service.
package com.google.android.gms.measurement.internal;

public class zziz {
    public Object service;

    public static void zzm(zziz connection, Object service) {
        connection.service = service;
    }
}
