// Stand-in for Google Mobile Ads' internal future callback: zzb on success, zza on failure.
package com.google.android.gms.internal.ads;

public interface zzgcf {
    void zza(Throwable failure);

    void zzb(Object result);
}
