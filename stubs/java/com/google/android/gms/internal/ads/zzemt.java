// Stand-in for Google Mobile Ads' internal ad loader factory: each zzb builds a new zzems from its providers' values.
package com.google.android.gms.internal.ads;

public final class zzemt implements zzhfl {
    private final zzhfl[] providers;

    public zzemt(zzhfl p0, zzhfl p1, zzhfl p2, zzhfl p3, zzhfl p4, zzhfl p5, zzhfl p6, zzhfl p7, zzhfl p8) {
        this.providers = new zzhfl[] {p0, p1, p2, p3, p4, p5, p6, p7, p8};
    }

    @Override
    public Object zzb() {
        Object[] values = new Object[providers.length];
        for (int i = 0; i < providers.length; i++) {
            values[i] = providers[i].zzb();
        }
        return new zzems(values);
    }
}
