// Stand-in for Google Mobile Ads' internal provider interface: zzb gives the value.
package com.google.android.gms.internal.ads;

public interface zzhfl {
    Object zzb();
}
