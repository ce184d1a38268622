// Stand-in for Google Mobile Ads' internal instance provider: always gives the object it was made with.
package com.google.android.gms.internal.ads;

public final class zzhfd implements zzhfl {
    private final Object instance;

    private zzhfd(Object instance) {
        this.instance = instance;
    }

    public static zzhfl zza(Object instance) {
        return new zzhfd(instance);
    }

    @Override
    public Object zzb() {
        return instance;
    }
}
