// Stand-in for Google Mobile Ads' internal signal source factory: each zzb gives a new list of its providers' values.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzfdp implements zzhfl {
    private final zzhfl[] providers;

    public zzfdp(zzhfl p0) {
        this.providers = new zzhfl[] {p0};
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
