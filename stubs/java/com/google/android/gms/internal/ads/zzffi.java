// Stand-in for Google Mobile Ads' internal id provider: each zzb gives a new random id.
package com.google.android.gms.internal.ads;

import java.util.UUID;

public final class zzffi implements zzhfl {
    private static final zzffi INSTANCE = new zzffi();

    public static zzhfl zza() {
        return INSTANCE;
    }

    @Override
    public Object zzb() {
        return UUID.randomUUID().toString();
    }
}
