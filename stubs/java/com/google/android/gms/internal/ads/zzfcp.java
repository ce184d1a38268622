// Stand-in for Google Mobile Ads' internal request builder factory: each zzb gives a new list of its providers' values.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzfcp implements zzhfl {
    private final zzhfl[] providers;

    public zzfcp(zzhfl p0, zzhfl p1, zzhfl p2, zzhfl p3, zzhfl p4, zzhfl p5) {
        this.providers = new zzhfl[] {p0, p1, p2, p3, p4, p5};
    }

    @Override
    public Object zzb() {
        List<Object> values = new ArrayList<>();
        for (zzhfl provider : providers) {
            values.add(provider.zzb());
        }
        return Collections.unmodifiableList(values);
    }
}
