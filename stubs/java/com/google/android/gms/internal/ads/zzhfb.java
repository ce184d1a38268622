// Stand-in for Google Mobile Ads' internal memoizing provider: asks its source once and keeps the value.
package com.google.android.gms.internal.ads;

public final class zzhfb implements zzhfl {
    private static final Object UNSET = new Object();

    private final zzhfl source;
    private volatile Object value = UNSET;

    private zzhfb(zzhfl source) {
        this.source = source;
    }

    public static zzhfl zzc(zzhfl source) {
        return source instanceof zzhfb ? source : new zzhfb(source);
    }

    @Override
    public Object zzb() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.zzb();
                    value = result;
                }
            }
        }
        return result;
    }
}
