// Stand-in for Google Play services' measurement string-list wrapper: zza gives the list it wraps.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class zznp {
    private final List<String> list;

    public zznp(List<String> list) {
        this.list = list;
    }

    public static List<String> zza(zznp owner) {
        return owner.list;
    }
}
