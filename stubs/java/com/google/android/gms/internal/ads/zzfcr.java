// Stand-in for Google Mobile Ads' internal ad-loader component interface.
package com.google.android.gms.internal.ads;

public interface zzfcr {
    zzems zza();
}
