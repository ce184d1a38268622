// Stand-in for Google Mobile Ads' internal ad event listener (zzb: the event happened).
package com.google.android.gms.internal.ads;

public interface zzczc {
    void zzb();
}
